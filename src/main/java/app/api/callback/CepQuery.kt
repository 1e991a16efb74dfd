/*
 * Wraps one string, cep, as an immutable payload object.
 */
package app.api.callback

class CepQuery(val cep: String)
