package br.com.dormerix.zonaazul.model

/** The answer of the document (CPF/CNPJ) check: the document as the server took it. */
data class Document(val document: String? = null)
