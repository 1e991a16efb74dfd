package app.api.callback;

/**
 * Objeto contendo uma string.
 */
public final class LabelHolder{
	/**
	 * Final and unchecked; a null label is stored as is.
	 */
	public final String label;

	public LabelHolder(final String label){
		this.label = label;
	}
}
