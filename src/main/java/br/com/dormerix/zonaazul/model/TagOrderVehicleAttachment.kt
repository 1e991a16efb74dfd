package br.com.dormerix.zonaazul.model

/**
 * A document a vehicle of a toll-tag order needs: where the file is sent ([upload]'s url) and the
 * attachment it becomes ([attachment]'s key, and the server's constraints: maximum size in MB,
 * accepted mime types). Parceled as its JSON.
 */
data class TagOrderVehicleAttachment(
    val upload: UploadUrl,
    val attachment: TagAttachment,
) : JsonParcelable {

    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<TagOrderVehicleAttachment>()
    }
}

/** The attachment a document becomes: its key and the server's constraints on the file. */
data class TagAttachment(
    val key: String? = null,
    val constraints: Map<String, Any?>? = null,
)
