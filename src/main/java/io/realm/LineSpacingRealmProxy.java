/*
 * Maps the LineSpacing model onto a Realm table named "class_LineSpacing" with three non-nullable
 * integer columns: defaultValue, minValue and maxValue. initTable creates that table when it is
 * absent. validateTable checks an existing table's column count, names, types and nullability, and
 * returns a LineSpacingColumnInfo holding the resolved column indices. The proxy constructor takes
 * that info, and each getter and setter reads or writes the bound row through those indices after
 * a validity check. Static helpers build managed objects from a JSONObject or a JsonReader, copy
 * plain objects into a realm, and make detached copies with depth-limited caching.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.obrobex.obrobex.database.supportModel.LineSpacing;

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

/**
 * Overrides the LineSpacing accessors so that values live in a table row rather than in Java
 * fields; the inherited realm and row must be bound before any accessor, toString, hashCode or
 * equals is called, since all of them dereference both.
 */
public class LineSpacingRealmProxy extends LineSpacing
    implements RealmObjectProxy {

    /**
     * Holds the column index of each of the three fields for one table, so that accessors index
     * the row directly instead of looking columns up by name on every call.
     */
    static final class LineSpacingColumnInfo extends ColumnInfo {

        public final long defaultValueIndex;
        public final long minValueIndex;
        public final long maxValueIndex;

        /**
         * Each index is resolved by column name in the given table and also recorded under that
         * name in a three-entry map, which is handed to the ColumnInfo base through setIndicesMap.
         */
        LineSpacingColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(3);
            this.defaultValueIndex = getValidColumnIndex(path, table, "LineSpacing", "defaultValue");
            indicesMap.put("defaultValue", this.defaultValueIndex);
            this.minValueIndex = getValidColumnIndex(path, table, "LineSpacing", "minValue");
            indicesMap.put("minValue", this.minValueIndex);
            this.maxValueIndex = getValidColumnIndex(path, table, "LineSpacing", "maxValue");
            indicesMap.put("maxValue", this.maxValueIndex);

            setIndicesMap(indicesMap);
        }

    }
    /**
     * Cast from the ColumnInfo given to the constructor, so the caller must pass a
     * LineSpacingColumnInfo or construction fails with ClassCastException.
     */
    private final LineSpacingColumnInfo columnInfo;
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("defaultValue");
        fieldNames.add("minValue");
        fieldNames.add("maxValue");
        // Field names in declaration order, wrapped unmodifiable because getFieldNames hands out
        // this one shared list.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    LineSpacingRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (LineSpacingColumnInfo) columnInfo;
    }

    @Override
    @SuppressWarnings("cast")
    public int getDefaultValue() {
        // The same validity check comes before every row read and write in all six accessors.
        realm.checkIfValid();
        // The column stores a long, and the cast keeps only the low 32 bits, so a stored
        // 4294967301 (2^32 + 5) reads back as 5.
        return (int) row.getLong(columnInfo.defaultValueIndex);
    }

    @Override
    public void setDefaultValue(int value) {
        realm.checkIfValid();
        // Widening int to long is lossless, so any value written by these setters survives the
        // getters' cast unchanged.
        row.setLong(columnInfo.defaultValueIndex, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public int getMinValue() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.minValueIndex);
    }

    @Override
    public void setMinValue(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.minValueIndex, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public int getMaxValue() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.maxValueIndex);
    }

    @Override
    public void setMaxValue(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.maxValueIndex, (long) value);
    }

    /**
     * Creates the table and its three columns only when the table does not exist yet; false marks
     * each column non-nullable to match the primitive int fields. An existing table is returned as
     * is, without any schema check.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_LineSpacing")) {
            Table table = transaction.getTable("class_LineSpacing");
            table.addColumn(RealmFieldType.INTEGER, "defaultValue", false);
            table.addColumn(RealmFieldType.INTEGER, "minValue", false);
            table.addColumn(RealmFieldType.INTEGER, "maxValue", false);
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_LineSpacing");
    }

    public static LineSpacingColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_LineSpacing")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(transaction.getPath(), "The LineSpacing class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_LineSpacing");
        final long columnCount = table.getColumnCount();
        // Exactly three columns are required, so an extra column fails here just as a missing one
        // does, before any name is inspected.
        if (columnCount != 3) {
            throw new io.realm.exceptions.RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 3 but was " + columnCount);
        }
        final Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Maps the names of the columns at positions 0 to 2 to their types; the checks below look
        // fields up by name, so column order in the file does not matter.
        for (long i = 0; i < 3; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks, so its own index lookups by name run first.
        final LineSpacingColumnInfo columnInfo = new LineSpacingColumnInfo(transaction.getPath(), table);

        // Check properties
        if (!columnTypes.containsKey("defaultValue")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(transaction.getPath(), "Missing field 'defaultValue' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // Each field passes three checks in order (present, INTEGER, not nullable); the first
        // failure throws RealmMigrationNeededException with the realm path.
        if (columnTypes.get("defaultValue") != RealmFieldType.INTEGER) {
            throw new io.realm.exceptions.RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'defaultValue' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.defaultValueIndex)) {
            throw new io.realm.exceptions.RealmMigrationNeededException(transaction.getPath(), "Field 'defaultValue' does support null values in the existing Realm file. Use corresponding boxed type for field 'defaultValue' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("minValue")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(transaction.getPath(), "Missing field 'minValue' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("minValue") != RealmFieldType.INTEGER) {
            throw new io.realm.exceptions.RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'minValue' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.minValueIndex)) {
            throw new io.realm.exceptions.RealmMigrationNeededException(transaction.getPath(), "Field 'minValue' does support null values in the existing Realm file. Use corresponding boxed type for field 'minValue' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("maxValue")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(transaction.getPath(), "Missing field 'maxValue' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("maxValue") != RealmFieldType.INTEGER) {
            throw new io.realm.exceptions.RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'maxValue' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.maxValueIndex)) {
            throw new io.realm.exceptions.RealmMigrationNeededException(transaction.getPath(), "Field 'maxValue' does support null values in the existing Realm file. Use corresponding boxed type for field 'maxValue' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        return columnInfo;
    }

    public static String getTableName() {
        // Must match the literal used by initTable and validateTable.
        return "class_LineSpacing";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    @SuppressWarnings("cast")
    public static LineSpacing createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // A new row is created first, and only keys present in the JSON overwrite its columns, so
        // absent keys keep the new row's initial values. A JSON null throws
        // IllegalArgumentException after the row already exists.
        LineSpacing obj = realm.createObject(LineSpacing.class);
        if (json.has("defaultValue")) {
            if (json.isNull("defaultValue")) {
                throw new IllegalArgumentException("Trying to set non-nullable field defaultValue to null.");
            } else {
                // getInt coerces numeric strings, so {"defaultValue": "12"} stores 12, while a
                // non-numeric value throws JSONException.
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

    @SuppressWarnings("cast")
    public static LineSpacing createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Reads exactly one JSON object into a new row; keys other than the three field names have
        // their values skipped, so extra members are tolerated.
        LineSpacing obj = realm.createObject(LineSpacing.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("defaultValue")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing, which leaves the reader
                    // positioned past the offending value.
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
                reader.skipValue();
            }
        }
        // endObject needs every member consumed, which the loop guarantees by reading or skipping
        // each value.
        reader.endObject();
        return obj;
    }

    public static LineSpacing copyOrUpdate(Realm realm, LineSpacing object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // An object already managed by a realm at the same path is returned unchanged; a plain
        // object (null realm) or one from another realm file is copied into a new row.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    public static LineSpacing copy(Realm realm, LineSpacing newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        LineSpacing realmObject = realm.createObject(LineSpacing.class);
        // The source-to-copy mapping is recorded before the fields are copied; the cast relies on
        // createObject returning a proxy.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setDefaultValue(newObject.getDefaultValue());
        realmObject.setMinValue(newObject.getMinValue());
        realmObject.setMaxValue(newObject.getMaxValue());
        return realmObject;
    }

    public static LineSpacing createDetachedCopy(LineSpacing realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        LineSpacing standaloneObject;
        // Returns null past the depth limit or for null input, e.g. currentDepth 3 with maxDepth 2
        // gives null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }

        CacheData<LineSpacing> cachedObject = (CacheData) cache.get(realmObject);
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return cachedObject.object;
            } else {
                // For example, an object first cached at depth 1 and now met at depth 0 has its
                // cached copy refilled and its minDepth lowered to 0, whereas meeting it at depth
                // 2 returns the cached copy untouched.
                standaloneObject = cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            standaloneObject = new LineSpacing();
            // The new plain object is cached with its depth before its fields are filled.
            cache.put(realmObject, new CacheData<RealmObject>(currentDepth, standaloneObject));
        }

        standaloneObject.setDefaultValue(realmObject.getDefaultValue());
        standaloneObject.setMinValue(realmObject.getMinValue());
        standaloneObject.setMaxValue(realmObject.getMaxValue());
        return standaloneObject;
    }

    @Override
    public String toString() {
        // A fixed marker is returned instead of reading columns, because the getters check
        // validity and would fail on an invalid object.
        if (!isValid()) {
            return "Invalid object";
        }
        // Produces, for example, LineSpacing = [{defaultValue:10},{minValue:5},{maxValue:20}].
        StringBuilder stringBuilder = new StringBuilder("LineSpacing = [");
        stringBuilder.append("{defaultValue:");
        stringBuilder.append(getDefaultValue());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{minValue:");
        stringBuilder.append(getMinValue());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{maxValue:");
        stringBuilder.append(getMaxValue());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        // Combines realm path, table name and row index with the usual 17/31 scheme, consistent
        // with equals, which compares the same three values.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits by XORing its halves, e.g. index 5 gives 5 and
        // index 2^32 gives 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so a proxy never equals a plain LineSpacing object or a
        // proxy of another type.
        if (o == null || getClass() != o.getClass()) return false;

        LineSpacingRealmProxy aLineSpacing = (LineSpacingRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aLineSpacing.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aLineSpacing.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same realm path, table name and row index means both proxies point at the same stored
        // row; field values are never compared.
        if (row.getIndex() != aLineSpacing.row.getIndex()) return false;

        return true;
    }

}
