/*
 * Holds landing-screen content: a list of page strings and three button titles. All of them are
 * set once through a constructor, kept in final fields and read through getters.
 */
package br.com.dormerix.zonaazul.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

public final class InsurerLanding {
    public static final int $stable = 8;
    private final String continueQuotationButtonTitle;
    private final String hasInsuranceButtonTitle;
    private final List<String> pages;
    private final String quotationButtonTitle;

    public InsurerLanding() {
        // Passes mask 15, which sets bits 1, 2, 4 and 8, so the masked constructor nulls every
        // argument and all four fields start null.
        this(null, null, null, null, 15, null);
    }

    public InsurerLanding(List<String> pages, String quotationButtonTitle, String continueQuotationButtonTitle, String hasInsuranceButtonTitle) {
        this.pages = pages;
        this.quotationButtonTitle = quotationButtonTitle;
        this.continueQuotationButtonTitle = continueQuotationButtonTitle;
        this.hasInsuranceButtonTitle = hasInsuranceButtonTitle;
    }

    /**
     * Each set bit in mask replaces one argument with null: 1 for pages, 2 for
     * quotationButtonTitle, 4 for continueQuotationButtonTitle and 8 for hasInsuranceButtonTitle.
     * For example, mask 5 keeps only the quotation and has-insurance titles. The marker is never
     * read.
     */
    public InsurerLanding(List pages, String quotationButtonTitle, String continueQuotationButtonTitle, String hasInsuranceButtonTitle, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : pages, (mask & 2) != 0 ? null : quotationButtonTitle, (mask & 4) != 0 ? null : continueQuotationButtonTitle, (mask & 8) != 0 ? null : hasInsuranceButtonTitle);
    }

    public final String getContinueQuotationButtonTitle() {
        return this.continueQuotationButtonTitle;
    }

    public final String getHasInsuranceButtonTitle() {
        return this.hasInsuranceButtonTitle;
    }

    public final List<String> getPages() {
        return this.pages;
    }

    public final String getQuotationButtonTitle() {
        return this.quotationButtonTitle;
    }
}
