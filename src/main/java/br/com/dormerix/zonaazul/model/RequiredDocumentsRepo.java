/*
 * Maps a document-type key to a fixed list of Portuguese instruction strings. Callers reach it
 * through the single INSTANCE, since the constructor is private. getList picks the list with a
 * switch on the key, and several keys can share one list.
 */
package br.com.dormerix.zonaazul.model;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class RequiredDocumentsRepo {
    public static final int $stable = 8;

    public static final RequiredDocumentsRepo INSTANCE = new RequiredDocumentsRepo();

    public static final String CRLV = "CRLV";

    public static final String CNH = "CNH";

    public static final String CNH_SELFIE = "CNH_SELFIE";

    public static final String PAYMENT_CARD = "PAYMENT_CARD";

    public static final String PAYMENT_CARD_CARDHOLDER_NAME = "PAYMENT_CARD_CARDHOLDER_NAME";

    public static final String PAYMENT_CARD_FOUR_DIGITS = "PAYMENT_CARD_FOUR_DIGITS";

    public static final String PAYMENT_CARD_CARDHOLDER_NAME_FOUR_DIGITS = "PAYMENT_CARD_CARDHOLDER_NAME_FOUR_DIGITS";

    public static final String CNH_OWNER = "CNH_OWNER";

    /**
     * Instruction list that getList returns for the CRLV key.
     */
    private static final List<String> documentList = CollectionsKt.listOf(new String[]{"Se for documento digital, garanta a legibilidade do QR Code", "Se for documento físico, retire do plástico e abra ele", "Faça a foto em local bem iluminado e sobre um fundo neutro", "Confira se as informações estão legíveis"});

    /**
     * Instruction list shared by the CNH and CNH_OWNER keys.
     */
    private static final List<String> cnhList = CollectionsKt.listOf(new String[]{"Válido somente o documento original, não é aceita CNH digital", "Retire do plástico e abra ele", "Faça a foto em local bem iluminado e sobre um fundo neutro", "Confira se as informações estão legíveis"});

    private static final List<String> paymentList = null;

    /**
     * Instruction list returned for the CNH_SELFIE key.
     */
    private static final List<String> cnhSelfieList = CollectionsKt.listOf(new String[]{"Não utilize óculos, chapéus ou outros acessórios", "Faça a foto em local bem iluminado e com fundo neutro", "Coloque o documento perto do seu rosto, como no exemplo acima"});

    /**
     * Returns the list stored for the given key. A null key or any key outside the eight constants
     * gives null. For example, "CNH_OWNER" falls through to the CNH case and returns cnhList.
     */
    public final List<String> getList(String type) {
        // A switch on a null String throws NullPointerException, so null is filtered out here and
        // falls through to the final return.
        if (type != null) {
            switch (type) {
                case CRLV:
                    return documentList;
                case CNH:
                case CNH_OWNER:
                    return cnhList;
                case CNH_SELFIE:
                    return cnhSelfieList;
                case PAYMENT_CARD:
                case PAYMENT_CARD_CARDHOLDER_NAME:
                case PAYMENT_CARD_FOUR_DIGITS:
                case PAYMENT_CARD_CARDHOLDER_NAME_FOUR_DIGITS:
                    return paymentList;
            }
        }

        return null;
    }

    private RequiredDocumentsRepo() {
    }
}
