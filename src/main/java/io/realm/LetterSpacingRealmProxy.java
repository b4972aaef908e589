/*
 * Maps a LetterSpacing object onto a Realm table row with three non-null integer columns, so reads
 * and writes go straight to storage. initTable creates the class_LetterSpacing table when it is
 * absent. validateTable checks an existing table's column count, names, types and nullability, and
 * returns the column indices that the constructor keeps for the getters and setters. Static
 * helpers build managed objects from a JSON object or stream, copy unmanaged objects into a Realm,
 * or make depth-bounded detached copies. Equality and hashing use the Realm path, table name and
 * row index rather than field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.obrobex.obrobex.database.supportModel.LetterSpacing;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LetterSpacingRealmProxy extends LetterSpacing
        implements RealmObjectProxy {

    /**
     * Looks up each field's column index once by name through getValidColumnIndex, and registers a
     * name-to-index map through setIndicesMap.
     */
    static final class LetterSpacingColumnInfo extends ColumnInfo {

        public final long defaultValueIndex;
        public final long minValueIndex;
        public final long maxValueIndex;

        LetterSpacingColumnInfo(String path, Table table) {
            // The capacity of 3 matches the three stored fields.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(3);
            this.defaultValueIndex = getValidColumnIndex(path, table, "LetterSpacing", "defaultValue");
            indicesMap.put("defaultValue", this.defaultValueIndex);

            this.minValueIndex = getValidColumnIndex(path, table, "LetterSpacing", "minValue");
            indicesMap.put("minValue", this.minValueIndex);

            this.maxValueIndex = getValidColumnIndex(path, table, "LetterSpacing", "maxValue");
            indicesMap.put("maxValue", this.maxValueIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Column indices used by every accessor; set once in the constructor.
     */
    private final LetterSpacingColumnInfo columnInfo;

    // MARK: - Constructor
    LetterSpacingRealmProxy(ColumnInfo columnInfo) {
        // The cast requires the caller to pass a LetterSpacingColumnInfo; any other ColumnInfo
        // subclass fails with ClassCastException.
        this.columnInfo = (LetterSpacingColumnInfo) columnInfo;
    }

    // MARK: - Custom Getters and Setters

    // Standard RealmObject's getter for the int field defaultValue
    @Override
    public int getDefaultValue() {
        this.realm.checkIfValid();
        // Columns are stored as long, and the int cast keeps only the low 32 bits, so a stored
        // 4294967297 would read back as 1.
        return (int) this.row.getLong(this.columnInfo.defaultValueIndex);
    }

    // Standard RealmObject's setter for the int field defaultValue
    @Override
    public void setDefaultValue(int value) {
        this.realm.checkIfValid();
        // Widening int to long is exact, so every int written here reads back unchanged.
        this.row.setLong(this.columnInfo.defaultValueIndex, (long) value);
    }

    // Standard RealmObject's getter for the int field minValue
    @Override
    public int getMinValue() {
        this.realm.checkIfValid();
        return (int) this.row.getLong(this.columnInfo.minValueIndex);
    }

    // Standard RealmObject's setter for the int field minValue
    @Override
    public void setMinValue(int value) {
        this.realm.checkIfValid();
        this.row.setLong(this.columnInfo.minValueIndex, (long) value);
    }

    // Standard RealmObject's getter for the int field maxValue
    @Override
    public int getMaxValue() {
        this.realm.checkIfValid();
        return (int) this.row.getLong(this.columnInfo.maxValueIndex);
    }

    // Standard RealmObject's setter for the int field maxValue
    @Override
    public void setMaxValue(int value) {
        this.realm.checkIfValid();
        this.row.setLong(this.columnInfo.maxValueIndex, (long) value);
    }


    // MARK: - Table, Column and Field Name declaration

    public static Table initTable(ImplicitTransaction transaction) {
        // Columns are added only when the table is new; an existing table is returned as it is,
        // with its schema left for validateTable to check.
        if (!transaction.hasTable("class_LetterSpacing")) {
            Table table = transaction.getTable("class_LetterSpacing");
            // The false argument makes each column non-nullable, matching the primitive int fields
            // and the nullability checks in validateTable.
            table.addColumn(RealmFieldType.INTEGER, "defaultValue", false);
            table.addColumn(RealmFieldType.INTEGER, "minValue", false);
            table.addColumn(RealmFieldType.INTEGER, "maxValue", false);
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_LetterSpacing");
    }


    /**
     * Runs the checks in order and throws RealmMigrationNeededException, carrying the file path,
     * at the first mismatch.
     */
    public static LetterSpacingColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_LetterSpacing")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The LetterSpacing class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_LetterSpacing");
        final long columnCount = table.getColumnCount();
        // The count is checked before any names, so a table with four columns fails here even if
        // all three expected names are present.
        if (columnCount != 3) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 3 but was " + columnCount);
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Building a name-to-type map lets the checks below find each column by name, whatever its
        // position.
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // The indices are needed here for the nullability checks that follow the name and type
        // checks.
        final LetterSpacingColumnInfo columnInfo = new LetterSpacingColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("defaultValue")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'defaultValue' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // The key was confirmed just above, so get cannot return null at this point.
        if (columnTypes.get("defaultValue") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'defaultValue' in existing Realm file.");
        }
        // A nullable column is rejected because the primitive int getter has no way to represent
        // null.
        if (table.isColumnNullable(columnInfo.defaultValueIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'defaultValue' does support null values in the existing Realm file. Use corresponding boxed type for field 'defaultValue' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("minValue")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'minValue' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("minValue") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'minValue' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.minValueIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'minValue' does support null values in the existing Realm file. Use corresponding boxed type for field 'minValue' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("maxValue")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'maxValue' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("maxValue") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'maxValue' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.maxValueIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'maxValue' does support null values in the existing Realm file. Use corresponding boxed type for field 'maxValue' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }

        return columnInfo;
    }

    public static String getTableName() {
        return "class_LetterSpacing";
    }

    /**
     * Returns the unmodifiable list built in the static block, so callers cannot change it.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * A new row is created first, whatever update says. A missing key leaves that column at the
     * value the new row starts with, keys other than the three are ignored, and an explicit null
     * throws after the row already exists.
     */
    public static LetterSpacing createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        final LetterSpacing obj = realm.createObject(LetterSpacing.class);
        if (json.has("defaultValue")) {
            if (json.isNull("defaultValue")) {
                throw new IllegalArgumentException("Trying to set non-nullable field defaultValue to null.");
            } else {
                // getInt throws JSONException if the value cannot be read as an int.
                obj.setDefaultValue(json.getInt("defaultValue"));
            }
        }
        if (json.has("minValue")) {
            if (json.isNull("minValue")) {
                throw new IllegalArgumentException("Trying to set non-nullable field minValue to null.");
            } else {
                obj.setMinValue(json.getInt("minValue"));
            }
        }
        if (json.has("maxValue")) {
            if (json.isNull("maxValue")) {
                throw new IllegalArgumentException("Trying to set non-nullable field maxValue to null.");
            } else {
                obj.setMaxValue(json.getInt("maxValue"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object token by token, so the fields may come in any order. A null value for
     * a known field throws IllegalArgumentException.
     */
    public static LetterSpacing createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        final LetterSpacing obj = realm.createObject(LetterSpacing.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("defaultValue")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing, which moves the reader past the
                    // value.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field defaultValue to null.");
                } else {
                    obj.setDefaultValue(reader.nextInt());
                }
            } else if (name.equals("minValue")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field minValue to null.");
                } else {
                    obj.setMinValue(reader.nextInt());
                }
            } else if (name.equals("maxValue")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field maxValue to null.");
                } else {
                    obj.setMaxValue(reader.nextInt());
                }
            } else {
                // Skips the whole value of an unrecognised name, nested content included, so the
                // next nextName call lands on a name.
                reader.skipValue();
            }
        }
        // Consuming the closing brace leaves the reader just after this object, for example at the
        // next element of an enclosing array.
        reader.endObject();
        return obj;
    }

    public static LetterSpacing copyOrUpdate(Realm realm, LetterSpacing object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // An object already managed by a Realm with the same path is returned unchanged. Unmanaged
        // objects have a null realm, so they are always copied.
        return object.realm != null && object.realm.getPath().equals(realm.getPath())
            ? object : copy(realm, object, update, cache);
    }

    public static LetterSpacing copy(Realm realm, LetterSpacing newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        final LetterSpacing realmObject = realm.createObject(LetterSpacing.class);
        // The source-to-managed mapping is recorded before the fields are copied, keyed by the
        // source object.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setDefaultValue(newObject.getDefaultValue());
        realmObject.setMinValue(newObject.getMinValue());
        realmObject.setMaxValue(newObject.getMaxValue());
        return realmObject;
    }

    /**
     * Returns null for a null input or once currentDepth passes maxDepth. The cache is keyed by
     * managed object and remembers the shallowest depth at which each one was copied.
     */
    public static LetterSpacing createDetachedCopy(LetterSpacing realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        LetterSpacing unmanagedObject;
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<LetterSpacing> cachedObject = (CacheData) cache.get(realmObject);
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return cachedObject.object;
            } else {
                unmanagedObject = cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            unmanagedObject = new LetterSpacing();
            // The entry is cached before the fields are set, at the current depth.
            cache.put(realmObject, new CacheData(currentDepth, unmanagedObject));
        }
        unmanagedObject.setDefaultValue(realmObject.getDefaultValue());
        unmanagedObject.setMinValue(realmObject.getMinValue());
        unmanagedObject.setMaxValue(realmObject.getMaxValue());
        return unmanagedObject;
    }

    @Override
    public String toString() {
        // When isValid reports false, a fixed text is returned instead of reading the columns
        // through the getters.
        if (!isValid()) {
            return "Invalid object";
        }
        // Produces text such as LetterSpacing = [{defaultValue:1},{minValue:0},{maxValue:5}].
        StringBuilder stringBuilder = new StringBuilder("LetterSpacing = [");
        stringBuilder.append("{");
        stringBuilder.append("defaultValue:");
        stringBuilder.append(getDefaultValue());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("minValue:");
        stringBuilder.append(getMinValue());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("maxValue:");
        stringBuilder.append(getMaxValue());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        String realmName = this.realm.getPath();
        String tableName = this.row.getTable().getName();
        long rowIndex = this.row.getIndex();

        // Starts at 17 and multiplies by 31 before adding each part. Two proxies for the same row
        // in the same file hash alike, and changing field values does not change the hash.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by xoring its high and low halves.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class comparison means a plain LetterSpacing instance never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        LetterSpacingRealmProxy aLetterSpacing = (LetterSpacingRealmProxy)o;

        String path = this.realm.getPath();
        String otherPath = aLetterSpacing.realm.getPath();
        // A null-safe path comparison: two null paths match, and a null path never matches a
        // non-null one.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = this.row.getTable().getName();
        String otherTableName = aLetterSpacing.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The same file, table and row index identify the same stored object; field values are not
        // compared.
        if (this.row.getIndex() != aLetterSpacing.row.getIndex()) return false;

        return true;
    }

    /**
     * The field names, listed in the order initTable adds the columns.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("defaultValue");
        fieldNames.add("minValue");
        fieldNames.add("maxValue");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }
}
