/*
 * Wraps the app's file and image I/O around one application Context: it scans MediaStore for
 * device photos and groups them into albums, loads remote and locally stored images into views or
 * targets through Glide, and manages a private directory tree of downloaded sets, templates, fonts
 * and user stickers. Path helpers such as getSetPathFile and getThumbnailFile create their
 * directories as a side effect, so the existence checks and removal methods resolve the same
 * layout that the file lookups hand out for writing. Remote loads that go through
 * getUrlWithAuthHeaders carry a Basic Authorization header. Edited bitmaps are written either to
 * private files or, through an AsyncTask, into the shared MediaStore image collection, with
 * results reported through listener interfaces.
 */
package com.obrobex.obrobex.domain.controller

import android.content.ContentValues
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Environment
import android.provider.BaseColumns
import android.provider.MediaStore
import android.util.Base64
import android.widget.ImageView
import com.obrobex.obrobex.R
import com.obrobex.obrobex.data.api.ApiConstants
import com.obrobex.obrobex.data.api.model.Sets
import com.obrobex.obrobex.data.api.model.TemplateProductWrapper
import com.obrobex.obrobex.data.uiModel.AlbumGalleryModel
import com.obrobex.obrobex.domain.dagger.ApplicationContext
import com.obrobex.obrobex.domain.intefraces.IHasPlaceholder
import com.obrobex.obrobex.domain.intefraces.IRemoveProductSetListener
import com.obrobex.obrobex.domain.intefraces.IonSaveImageListener
import com.obrobex.obrobex.presentation.view.SquareImageView
import com.obrobex.obrobex.util.AppUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.regex.Pattern
import javax.inject.Inject
import timber.log.Timber

/**
 * Holds no mutable state; its only fields are the injected application Context and fixed
 * MediaStore query values, so one instance can serve every caller.
 */
class FileStoreController @Inject constructor(
    @ApplicationContext
    val context: Context
) {

    companion object {
        private const val TAG = "FileStoreController"

        private const val BITMAP_URI_TAG = "getBitmapUri"
        /**
         * Folder names of the private tree: getDir(IMAGE_DIRECTORY) yields an app_Images directory
         * holding Sets/<setId>/<titleId>.png with a thumbnails subfolder per set,
         * Templates/<templateId>/<fileName> and Fonts/<fontId><ext>; user stickers live instead
         * under filesDir/User_stickers.
         */
        private const val IMAGE_DIRECTORY = "Images"
        private const val SETS_DIRECTORY = "Sets"
        private const val TEMPLATES_DIRECTORY = "Templates"
        private const val THUMBNAILS_DIRECTORY = "thumbnails"
        private const val FONTS_DIRECTORY = "Fonts"
        private const val USER_STICKER_DIRECTORY = "User_stickers"

        //Log
        private const val CLOSE_OUTPUT_STREAM_ERR_TAG = "Close outputStr err"
        private const val CREATE_OUTPUT_STREAM_ERR_TAG = "Create outputStr err"
        private const val SAVE_IMG_ERR_TAG = "Save image error"

    }

    /**
     * Column order matters: the queries read the file path through projection[0] and the bucket
     * name through projection[1].
     */
    private val projection = arrayOf(
        MediaStore.Images.Media.DATA,
        MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
        BaseColumns._ID
    )

    private val allImagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

    /**
     * Newest-modified first, so the first Uri of each album in getAlbumsWithPhotoUri is its most
     * recent image.
     */
    private val orderBy = MediaStore.Images.Media.DATE_MODIFIED + " DESC"

    /**
     * Returns file Uris built from each image's DATA path across external storage, newest first;
     * rows with an empty path are skipped, and any exception stops the scan and returns the Uris
     * gathered so far.
     */
    fun getAllGalleryItemsUri(): List<Uri> {
        val uriList = ArrayList<Uri>()
        try {
            context.contentResolver.query(allImagesUri, projection, null, null, orderBy)?.use {
                val columnIndex = it.getColumnIndexOrThrow(projection[0])
                if (columnIndex != -1) {
                    while (it.moveToNext()) {
                        val path = it.getString(columnIndex)
                        if (path.isNotEmpty()) {
                            val uri = Uri.fromFile(File(path))
                            uriList.add(uri)
                        }
                    }
                }
            }
        } catch (exception: Exception) {
            Timber.tag(TAG).e(exception)
        }
        return uriList
    }

    /**
     * Groups MediaStore images into one AlbumGalleryModel per folder, in the order each folder's
     * newest image appears. Only paths ending in .jpeg, .jpg or .png (case-sensitive) count; every
     * other image row is skipped. An exception while reading ends the loop but keeps the albums
     * built so far.
     */
    fun getAlbumsWithPhotoUri(): ArrayList<AlbumGalleryModel> {
        val modelList = ArrayList<AlbumGalleryModel>()
        // Mirror of the folder paths already in modelList, used for the membership test before the
        // linear find.
        val folderList = ArrayList<String>()

        context.contentResolver.query(allImagesUri, projection, null, null, orderBy)
            ?.use { cursor ->
                if (cursor.count > 0) {
                    try {
                        while (cursor.moveToNext()) {
                            // get the folder name (or bucket name) and the relative path
                            val pathColumn = cursor.getColumnIndexOrThrow(projection[0])
                            val bucketColumn = cursor.getColumnIndexOrThrow(projection[1])
                            val titleColumn = cursor.getColumnIndexOrThrow(BaseColumns._ID)


                            val filePath = cursor.getString(pathColumn)
                            if (filePath.endsWith(".jpeg") || filePath.endsWith(".jpg") || filePath.endsWith(
                                    ".png"
                                )
                            ) {
                                val bucket = cursor.getString(bucketColumn)
                                val fileTitle = cursor.getString(titleColumn)

                                // The folder is the path up to and including the last bucket/
                                // segment, e.g. /storage/emulated/0/DCIM/Camera/a.jpg with bucket
                                // Camera gives /storage/emulated/0/DCIM/Camera/; rows whose path
                                // lacks that segment are skipped.
                                val bucketPosition = filePath.lastIndexOf("$bucket/")
                                if (bucket == null || bucketPosition < 0) continue
                                val folderPath = filePath.substring(0, bucketPosition) + "$bucket/"
                                val uri: String = Uri.fromFile(File(filePath)).toString()
                                // A new album starts with count 1 and its own image; the id comes
                                // from the row's _ID parsed as Int.
                                val model = AlbumGalleryModel(
                                    id = fileTitle.toInt(),
                                    name = bucket,
                                    count = 1,
                                    cover = filePath,
                                    folderPath = folderPath,
                                    contentUriList = arrayListOf(uri)
                                )

                                // Check if this bucket is already in our data list
                                if (!folderList.contains(folderPath)) {
                                    folderList.add(folderPath)
                                    modelList.add(model)
                                } else {
                                    // Later rows of the same folder append their Uri and bump the
                                    // count, so a folder holding three images ends with count 3
                                    // and a Uri list ordered newest first.
                                    modelList.find { it.folderPath == folderPath }?.let {
                                        it.cover = filePath
                                        it.count += 1
                                        it.count =
                                            it.count
                                        it.contentUriList.add(uri)
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        Timber.e(e)

                    }
                }
            }
        /** last, set each folder's cover to its first image uri */
        for (item in modelList) {
            if (item.contentUriList.isNotEmpty()) {
                item.cover = item.contentUriList.first()

            }


        }
        return modelList
    }

    /**
     * Runs a full MediaStore scan on every call and returns the album whose folderPath matches
     * exactly, trailing slash included, or null.
     */
    fun getPhotoFromAlbum(folderPath: String): AlbumGalleryModel? {
        val list = getAlbumsWithPhotoUri()
        return list.firstOrNull { it.folderPath == folderPath }
    }

    /**
     * Wraps the URL so Glide sends a JSON content type and a Basic Authorization header made from
     * ApiConstants.CREDENTIALS, Base64-encoded from UTF-8 bytes; NO_WRAP keeps a line break out of
     * the header value.
     */
    private fun getUrlWithAuthHeaders(imageUrl: String): GlideUrl =
        GlideUrl(
            imageUrl,
            LazyHeaders.Builder()
                .addHeader("Content-Type", "application/json")
                .addHeader(
                    "Authorization",
                    "Basic " + Base64.encodeToString(
                        ApiConstants.CREDENTIALS.toByteArray(Charsets.UTF_8),
                        Base64.NO_WRAP
                    )
                )
                .build()
        )

    /**
     * Loads the plain URL without auth headers. For a SquareImageView the decode size is
     * overridden to the screen width in both dimensions, giving a square bitmap; other views keep
     * Glide's default sizing. iv must be non-null and an ImageView, or the placeholder lookup or
     * the cast throws.
     */
    fun <T : IHasPlaceholder> loadScreenWidthImageToImageView(imageUrl: String, iv: T?) {
        val width = if (iv is SquareImageView) {
            AppUtils.getScreenWidth(context)
        } else 0
        val options = RequestOptions().apply {
            diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            if (width > 0) {
                override(width)
            }
            placeholder(iv!!.getPlaceholder())
        }
        Glide.with(context).load(imageUrl)
            .apply(options)
            .into(iv as ImageView)
    }

    /**
     * A null URL shows the placeholder at once without starting a request. Otherwise the
     * authenticated URL loads with a 20% size thumbnail pass shown first, and the decoded resource
     * is kept in Glide's disk cache.
     */
    fun setImage(
        imageUrl: String?,
        iv: ImageView
    ) {
        if (imageUrl == null) {
            iv.setImageResource(R.drawable.placeholder)
            return
        }

        val requestOptions = RequestOptions().apply {
            diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            placeholder(R.drawable.placeholder)
        }

        val isLoaded = Glide.with(iv.context)
            .load(getUrlWithAuthHeaders(imageUrl))
            .thumbnail(0.2f).apply(requestOptions)
            .into(iv)

        if (isLoaded == null) {
            iv.setImageResource(R.drawable.placeholder)
        }
    }

    /**
     * Same flow as setImage but decodes to exactly width by height pixels, so the cached resource
     * matches that size.
     */
    fun loadImageResize(
        imageUrl: String?,
        iv: ImageView,
        width: Int,
        height: Int
    ) {
        if (imageUrl == null) {
            iv.setImageResource(R.drawable.placeholder)
            return
        }

        val requestOptions = RequestOptions().apply {
            placeholder(R.drawable.placeholder)
            diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            override(width, height)
        }

        val isLoaded = Glide
            .with(iv.context)
            .load(getUrlWithAuthHeaders(imageUrl))
            .thumbnail(0.2f).apply(requestOptions)
            .into(iv)

        if (isLoaded == null) {
            iv.setImageResource(R.drawable.placeholder)
        }
    }

    /**
     * Loads Sets/<setId>/thumbnails/<thumbId>.png from private storage as an ARGB_8888 bitmap; a
     * missing file shows the view's placeholder through the error option. thumbId is a Long but
     * maps to a name the same way a title id does, e.g. 42 gives 42.png.
     */
    fun <T : IHasPlaceholder> loadThumbFromMemory(
        setId: Int,
        thumbId: Long,
        iv: T?
    ) {
        val thumbnailFile = getThumbnailFile(setId.toString(), thumbId.toString())
        val view = iv as ImageView
        val options = RequestOptions().apply {
            diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            placeholder(iv.getPlaceholder())
            error(iv.getPlaceholder())
            format(DecodeFormat.PREFER_ARGB_8888)
        }
        Glide.with(view.context)
            .asBitmap()
            .load(thumbnailFile)
            .apply(options)
            .into(view)
    }

    /**
     * Like loadThumbFromMemory but for the full title image, decoded to width by height.
     */
    fun <T : IHasPlaceholder> getTitlesFromMemory(
        setId: Int,
        titleId: Int,
        iv: T?,
        width: Int,
        height: Int
    ) {
        val titleFile = getTitleFile(setId.toString(), titleId.toString())
        val view = iv as ImageView
        val options = RequestOptions().apply {
            diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            placeholder(iv.getPlaceholder())
            error(iv.getPlaceholder())
            override(width, height)
            format(DecodeFormat.PREFER_ARGB_8888)
        }
        Glide.with(view.context)
            .asBitmap()
            .load(titleFile)
            .apply(options)
            .into(view)
    }

    /**
     * Loads an authenticated URL with no placeholder; iv must be an ImageView or the cast throws.
     */
    fun <T : IHasPlaceholder> getThumbFonts(imageUrl: String, iv: T?) {
        val options = RequestOptions().apply {
            diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        }

        Glide.with((iv as ImageView).context)
            .load(getUrlWithAuthHeaders(imageUrl)).apply(options).into(iv)
    }

    /**
     * Delivers the stored title bitmap to a CustomTarget instead of a view, so the caller receives
     * it in the target's callbacks; NONE keeps Glide from writing a disk-cache copy of a file that
     * is already on disk.
     */
    fun loadFullScreenImageFromMemoryToTarget(
        setId: Int,
        titleId: Int,
        listener: CustomTarget<Bitmap>
    ) {
        val titleFile = getTitleFile(setId.toString(), titleId.toString())
        val options = RequestOptions().apply {
            diskCacheStrategy(DiskCacheStrategy.NONE)
        }
        Glide.with(context).asBitmap().load(titleFile).apply(options).into(listener)
    }

    /**
     * Decodes any Uri Glide accepts to a bitmap for the target, without disk caching.
     */
    fun loadPhotoAsBitmap(uri: Uri?, listener: CustomTarget<Bitmap>) {
        val options = RequestOptions().apply {
            diskCacheStrategy(DiskCacheStrategy.NONE)
        }
        Glide.with(context)
            .asBitmap()
            .load(uri)
            .apply(options)
            .into(listener)
    }

    /**
     * Each subdirectory of Sets is named by a set id, e.g. Sets/17 gives 17; a directory with a
     * non-numeric name throws NumberFormatException, and plain files are ignored.
     */
    fun getDownloadedIdSetList(): List<Int> {
        val listId = ArrayList<Int>()
        val list = getAllSetDirectory().listFiles()
        list?.forEach { folder ->
            if (folder.isDirectory) {
                val id = folder.name.toInt()
                listId.add(id)
            }
        }
        return listId
    }

    /**
     * Returns a file Uri for each entry in the sticker folder, in listFiles order, which the
     * platform leaves unspecified.
     */
    fun getUserStickerList(): ArrayList<Uri> {
        val uriList = ArrayList<Uri>()
        val listFile = getCustomStickerDirectory().listFiles()
        listFile?.forEach { file ->
            val uri = Uri.fromFile(file)
            uriList.add(uri)
        }
        return uriList
    }

    /**
     * Matches the whole name, so 12.png gives 12 while a12.png or 12.jpg give -1.
     */
    private fun getTitleId(fileName: String): Int {
        val idPattern = Pattern.compile("(\\d+)\\.png")
        val idMatcher = idPattern.matcher(fileName)
        var titleId = -1
        if (idMatcher.matches()) {
            idMatcher.group(1)?.let { titleId = it.toInt() }
        }
        return titleId
    }

    /**
     * Creates Fonts if needed; the file itself is not created, only its name resolved.
     */
    fun getFontFile(fontId: Int, fontUrl: String): File {
        val contextWrapper = ContextWrapper(context)
        val directory =
            contextWrapper.getDir(IMAGE_DIRECTORY, Context.MODE_PRIVATE)
        val fontDir = File(directory, FONTS_DIRECTORY)
        fontDir.mkdirs()
        val fontFileName = getFileFontName(fontId, fontUrl)
        return File(fontDir, fontFileName)
    }

    /**
     * Resolves Sets/<setId>/<titleId>.png, creating the set folder but not the file.
     */
    fun getTitleFile(setId: String, titleId: String): File {
        val setFile = getSetPathFile(setId)
        val fileName = getFileTitleName(titleId)
        return File(setFile, fileName)
    }

    fun getThumbnailFile(setId: String, titleId: String): File {
        val setPathFile = getSetPathFile(setId)
        val thumbnailDirectory = File(setPathFile, THUMBNAILS_DIRECTORY)
        // mkdir makes only one level; it works here because getSetPathFile has already created the
        // parent.
        thumbnailDirectory.mkdir()
        val fileName = getFileTitleName(titleId)
        return File(thumbnailDirectory, fileName)
    }

    /**
     * Uses filesDir rather than the app_Images tree, so set and template removal never reach
     * stickers.
     */
    fun getUserStickerFile(titleId: String): File {
        val fileDirectory = ContextWrapper(context).filesDir
        val ownStickerDirectory = File(fileDirectory, USER_STICKER_DIRECTORY)
        ownStickerDirectory.mkdir()
        val fileName = getFileTitleName(titleId)
        return File(ownStickerDirectory, fileName)
    }

    private fun getSetPathFile(setId: String): File {
        val contextWrapper = ContextWrapper(context)
        val directory =
            contextWrapper.getDir(IMAGE_DIRECTORY, Context.MODE_PRIVATE)
        // mkdirs creates both Sets and the id folder; it also runs when callers only check or
        // delete, so a lookup of an unknown id leaves an empty folder behind.
        val setFile = File("$directory/$SETS_DIRECTORY/$setId")
        setFile.mkdirs()
        return setFile
    }

    private fun getTemplateSetPathFile(templateId: String): File {
        val contextWrapper = ContextWrapper(context)
        val directory =
            contextWrapper.getDir(IMAGE_DIRECTORY, Context.MODE_PRIVATE)
        val templateFile = File("$directory/$TEMPLATES_DIRECTORY/$templateId")
        if (!templateFile.exists()) {
            templateFile.mkdirs()
        }
        return templateFile
    }

    /**
     * fileName comes from the template's image map values; only the folder is created, not the
     * file.
     */
    fun getTemplateImageFile(setId: String, fileName: String?): File {
        val setPath = getTemplateSetPathFile(setId)
        return File(setPath, fileName)
    }

    private fun getAllSetDirectory(): File {
        val contextWrapper = ContextWrapper(context)
        val directory =
            contextWrapper.getDir(IMAGE_DIRECTORY, Context.MODE_PRIVATE)
        val setFile = File(directory, SETS_DIRECTORY)
        setFile.mkdirs()
        return setFile
    }

    private fun getCustomStickerDirectory(): File {
        val directory = ContextWrapper(context).filesDir
        val ownStickerFile = File(directory, USER_STICKER_DIRECTORY)
        ownStickerFile.mkdirs()
        return ownStickerFile
    }

    private fun getFileTitleName(imageId: String): String {
        return "$imageId.png"
    }

    /**
     * Keeps the last four characters of the URL as the extension, e.g. fontId 5 with a URL ending
     * in /roboto.ttf gives 5.ttf.
     */
    private fun getFileFontName(fontId: Int, fontUrl: String): String {
        val fontFormatIndex = fontUrl.length - 4
        val fontFormat = fontUrl.substring(fontFormatIndex, fontUrl.length)
        return "$fontId$fontFormat"
    }

    /**
     * True when every title of the set has both its image and its thumbnail on disk; the return
     * inside the inline forEach leaves the whole function at the first missing pair. A set with
     * null or empty titleImages counts as present. Each lookup creates the set and thumbnails
     * folders if absent.
     */
    fun checkSetExist(currentSet: Sets): Boolean {
        val setId = currentSet.id.toString()
        var isAllExist = true
        /** Смотрим Есть ли тайтлы и их тумбы */
        currentSet.titleImages?.forEach { titleImages ->
            if (!isAllExist) return isAllExist
            val imageId = titleImages.id.toString()
            val imageFile = getTitleFile(setId, imageId)
            val thumbnailFile = getThumbnailFile(setId, imageId)
            isAllExist = imageFile.exists() && thumbnailFile.exists()
        }
        return isAllExist
    }

    /**
     * Unlike checkSetExist, an empty image map counts as not downloaded. Each map value is a file
     * name under Templates/<id>, and the first missing file makes the result false.
     */
    fun checkTemplateExist(item: TemplateProductWrapper): Boolean {
        val templateId = item.id.toString()
        var isAllExist = false
        if (item.imagesUrlList.isNotEmpty()) {
            isAllExist = true
        }
        item.imagesUrlList.keys.forEach { key ->
            if (!isAllExist) return false
            val file = getTemplateImageFile(templateId, item.imagesUrlList[key])
            isAllExist = file.exists()
        }
        return isAllExist
    }

    fun checkFontExist(fontId: Int, fontUrl: String): Boolean {
        val fontFile = getFontFile(fontId, fontUrl)
        return fontFile.exists()
    }

    /**
     * The listener is notified after the synchronous delete, whether or not every file could be
     * removed.
     */
    fun removeTemplateSet(currentSetId: Int, removeSetListener: IRemoveProductSetListener?) {
        val currentSetPathFile = getTemplateSetPathFile(currentSetId.toString())
        removeContentInFile(currentSetPathFile, removeSetListener)
    }

    /**
     * getSetPathFile recreates the folder if absent, so the delete always has a directory to walk.
     */
    fun removeSet(currentSetId: Int, removeSetListener: IRemoveProductSetListener?) {
        val currentSetPathFile = getSetPathFile(currentSetId.toString())
        removeContentInFile(currentSetPathFile, removeSetListener)
    }

    private fun removeContentInFile(
        currentSetPathFile: File,
        removeSetListener: IRemoveProductSetListener?
    ) {
        deleteAll(currentSetPathFile)
        removeSetListener?.removeDataCompleted()
    }

    /**
     * @function Метод для удаления всех папок и файлов переданной директории.
     *
     * @param currentSetPathFile Директория, файлы которой нужно удалить.
     * */
    private fun deleteAll(currentSetPathFile: File) {
        if (currentSetPathFile.isDirectory) {
            deleteDirectory(currentSetPathFile)
            return
        }
        currentSetPathFile.delete()
    }

    /**
     * @function Метод для удаления всех файлов и папок в переданной директории.
     *
     * @param currentSetPathFile Директория, файлы которой будут удалены, а также сам пустая папка.
     * */
    private fun deleteDirectory(currentSetPathFile: File) {
        currentSetPathFile.listFiles()?.forEach {
            deleteAll(it)
        }
        // Children were deleted depth-first just before, so the folder goes only if all of them
        // went; one undeletable file keeps its whole chain of parent folders.
        removeEmptyDirectory(currentSetPathFile)
    }

    /**
     * @function Метод для удаление папки если она пустая.
     *
     * @param setFile файла, которая будет удалена если она пустая.
     * */
    private fun removeEmptyDirectory(setFile: File) {
        // listFiles returns null on an I/O error as well as for a non-directory, and both count as
        // empty here.
        if (setFile.exists() && setFile.listFiles().isNullOrEmpty()) {
            setFile.delete()
        }
    }

    /**
     * @function Метод для сохранения изображение в переданный файл.
     *
     * @param bitmap Изображения которое будет сохранено в файл.
     * @param file Файл в которвй будет сохранено изображение.
     * */
    fun saveImageToFile(bitmap: Bitmap, file: File): Boolean {
        val outputStr: OutputStream
        try {
            outputStr = FileOutputStream(file)
            // PNG is lossless, so the quality value 100 has no effect; a failure to open or write
            // is logged and reported as false.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStr)
            outputStr.close()
            return true
        } catch (e: Exception) {
            Timber.tag(SAVE_IMG_ERR_TAG).e(e)
        }
        return false
    }

    /**
     * Inserts a MediaStore image row for a <millis>.jpeg file in a folder under Pictures and
     * writes the bitmap as JPEG quality 90 through the row's output stream, off the main thread.
     * The listener receives the new content Uri, or null if the insert, stream open, compression
     * or close failed.
     */
    fun saveEditImageToSdCard(
        bitmap: Bitmap,
        listener: IonSaveImageListener? = null
    ) {
        // Images go to Pictures/ObroBex on shared storage.
        val storageDir = File(
            Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            "ObroBex"
        )

        // mkdir creates only the last level, so this relies on the shared Pictures directory
        // already existing.
        if (!storageDir.exists())
            storageDir.mkdir()


        val currentTimeMillis = System.currentTimeMillis()
        val file =
            File(storageDir, "${currentTimeMillis}" + ".jpeg")

        val absPath = file.absolutePath

        val contentValues = ContentValues()

        // The millisecond timestamp serves as title, display name and date taken; the added and
        // modified dates use it in seconds.
        contentValues.put(MediaStore.Images.Media.TITLE, currentTimeMillis)
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, currentTimeMillis)
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        // Integer division truncates, e.g. 1234567 ms becomes 1234 s.
        contentValues.put(MediaStore.Images.Media.DATE_ADDED, currentTimeMillis / 1000)
        contentValues.put(MediaStore.Images.Media.DATE_TAKEN, currentTimeMillis)
        contentValues.put(MediaStore.Images.Media.DATE_MODIFIED, currentTimeMillis / 1000)
        // DATA points the row at the chosen file path; the bitmap bytes still go through the
        // resolver stream, not directly to this File.
        contentValues.put(MediaStore.Images.Media.DATA, absPath)

        val contentResolver = context.contentResolver

        // AsyncTask runs doInBackground on a worker thread and onPostExecute on the main thread,
        // so the listener is called on the UI thread.
        @Suppress("DEPRECATION")
        object : AsyncTask<Any, Any, Uri?>() {

            var uri: Uri? = null

            override fun doInBackground(vararg params: Any?): Uri? {
                val outputStr: OutputStream?
                try {
                    val uri =
                        contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                    this.uri = uri

                    // A null insert result leaves outputStr null, which the check below reports as
                    // a failure.
                    outputStr = uri?.let { contentResolver.openOutputStream(it) }
                } catch (e: FileNotFoundException) {
                    Timber.tag(CREATE_OUTPUT_STREAM_ERR_TAG).e(e)
                    return null
                }

                val isSuccess = if (outputStr != null) {
                    val compressResult =
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStr)
                    try {
                        outputStr.close()
                    } catch (e: IOException) {
                        Timber.tag(CLOSE_OUTPUT_STREAM_ERR_TAG).e(e)
                        return null
                    }
                    compressResult
                } else false
                // Only a successful compression followed by a clean close returns the inserted
                // Uri.
                return if (isSuccess) uri else null
            }

            override fun onPostExecute(result: Uri?) {
                super.onPostExecute(result)
                listener?.saveImageCompleteListener(result)
            }
        }.execute()
    }

    fun removeUri(list: List<Uri>) {
        list.forEach { removeUri(it) }
    }

    fun removeUri(uri: Uri) {
        val file = File(uri.path)
        deleteAll(file)
    }

    /**
     * Writes the bitmap as PNG to app_Images/<millis> with no extension and returns its file Uri;
     * the Uri is returned whether or not the write succeeded, with failures only logged.
     */
    fun getBitmapUri(bitmapImage: Bitmap): Uri {
        val directory =
            ContextWrapper(context.applicationContext).getDir(IMAGE_DIRECTORY, Context.MODE_PRIVATE)
        val path = File(directory, System.currentTimeMillis().toString())
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(path)
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos)
        } catch (e: Exception) {
            Timber.tag(BITMAP_URI_TAG).e(e)
        } finally {
            try {
                fos?.close()
            } catch (e: IOException) {
                Timber.tag(BITMAP_URI_TAG).e(e)
            }
        }
        return Uri.fromFile(path)
    }

    /**
     * Decodes the Uri and saves it through saveEditImageToSdCard with no listener, so nothing is
     * saved when decoding fails and no result is reported.
     */
    fun saveUriToGallery(uri: Uri) {
        loadFromUri(uri)?.let { saveEditImageToSdCard(it) }
    }

    private fun loadFromUri(photoUri: Uri?): Bitmap? {
        var image: Bitmap? = null
        try {
            if (photoUri != null) {
                // API 28 and up decode through ImageDecoder, older releases through
                // MediaStore.getBitmap; only IOException is caught, and a null Uri returns null.
                if (Build.VERSION.SDK_INT > 27) {
                    val source = ImageDecoder.createSource(context.contentResolver, photoUri)
                    image = ImageDecoder.decodeBitmap(source)
                } else {
                    image = MediaStore.Images.Media.getBitmap(context.contentResolver, photoUri)
                }
            }
        } catch (exception: IOException) {
            Timber.e(exception)
        }
        return image
    }
}
