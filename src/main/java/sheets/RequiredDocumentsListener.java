package sheets;

/**
 * The screen's callback object that RequiredDocumentsBottomSheet keeps; as ImageListener and
 * InsurerDocumentsListener, it declares no methods.
 */
public interface RequiredDocumentsListener {
}
