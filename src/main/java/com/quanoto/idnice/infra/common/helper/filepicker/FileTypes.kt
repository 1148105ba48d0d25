package com.quanoto.idnice.infra.common.helper.filepicker

object FileTypes {
    val DOCUMENTS = arrayOf(
        "application/pdf",
        "application/msword",
        "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
        "application/vnd.ms-excel",
        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
        "application/vnd.ms-powerpoint",
        "application/vnd.openxmlformats-officedocument.presentationml.presentation",
        "text/plain",
        "text/csv",
        "application/rtf"
    )
    
    val IMAGES = arrayOf("image/*")
    
    val AUDIO = arrayOf("audio/*")
    
    val VIDEO = arrayOf("video/*")
    
    val MODELS_3D = arrayOf(
        "model/gltf-binary",
        "model/gltf+json",
        "application/x-object",
        "application/x-directory",
        "application/octet-stream",
        "text/plain"
    )
    
    val ARCHIVES = arrayOf(
        "application/zip",
        "application/x-rar-compressed",
        "application/x-7z-compressed",
        "application/x-tar",
        "application/gzip"
    )
    
    val IMAGES_AND_VIDEOS = arrayOf("image/*", "video/*")
    
    /**
     * Initializers run top to bottom, so DOCUMENTS must stay declared above this line or the
     * spread would read it before it is set. The result has 11 entries: "application/pdf" first,
     * then all ten of DOCUMENTS.
     */
    val DOCUMENTS_AND_PDF = arrayOf(
        "application/pdf",
        *DOCUMENTS
    )
}
