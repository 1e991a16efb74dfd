package br.com.dormerix.zonaazul.model.form

/** The body of POST insurer/fipe/model/detail: the brand, the model's name and its version ids. */
data class InsurerVehicleModelDetailBody(
    val brandId: Long?,
    val brandModel: String?,
    val modelIds: List<Long>?,
)
