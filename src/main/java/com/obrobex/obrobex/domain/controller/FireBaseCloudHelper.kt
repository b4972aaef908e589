/*
 * Stores and reads a per-device UserFbModel in the Firestore "my_stickers" collection, using the
 * given id as the document id. Writes replace the whole document, and reads deliver their result
 * asynchronously through an OnResultListener.
 */
package com.obrobex.obrobex.domain.controller

import com.obrobex.obrobex.data.database.firebaseModel.UserFbModel
import com.obrobex.obrobex.domain.intefraces.OnResultListener
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import javax.inject.Singleton

@Singleton
class FireBaseCloudHelper {

    private val collectionReference: CollectionReference = FirebaseFirestore.getInstance()
        .collection(MY_STICKERS_COLLECTION)

    fun writeData(countOfDownloadedStickers: Int, id: String?) {
        if (id != null) {
            val user = UserFbModel(countOfDownloadedStickers)
            // set overwrites any existing document with the new count and does not wait for
            // completion.
            collectionReference.document(id).set(user)
        }
    }

    fun readData(deviceId: String?, onResultListener: OnResultListener<UserFbModel>?) {
        if (deviceId == null || onResultListener == null) {
            // With a missing id or listener, no request is made and no callback fires.
            return
        }

        val documentReference: DocumentReference = collectionReference.document(deviceId)
        documentReference.get()
            .addOnSuccessListener {
                // For a document that does not exist, toObject returns null, and that null is
                // passed to onSuccess.
                val userFbModel = it.toObject(UserFbModel::class.java)
                onResultListener.onSuccess(userFbModel)
        }
            .addOnFailureListener { e: Exception -> onResultListener.onError(e.message) }
    }

    companion object {
        private const val MY_STICKERS_COLLECTION = "my_stickers"
    }
}
