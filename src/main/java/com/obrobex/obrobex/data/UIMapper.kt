/*
 * Parses each string of a list into a Uri, keeping the order, and returns them as a new list.
 */
package com.obrobex.obrobex.data

import android.net.Uri

object UIMapper {

    fun map(list : ArrayList<String>): List<Uri>{
           val uriList = mutableListOf<Uri>()
           for(fontUrl in list){
               uriList.add(Uri.parse(fontUrl))
           }
        return uriList
    }

}
