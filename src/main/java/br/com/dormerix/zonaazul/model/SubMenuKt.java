/*
 * Builds fixed lists of menu items once, in the static block that runs when the class is first
 * used, and hands them out through getters. Each SubMenu entry is built from a view id, an
 * optional drawable, and a title given either as a string resource or as literal text. A getter
 * returns the stored list itself, and mutableListOf makes that list changeable, so an edit made by
 * one caller is seen by every later caller.
 */
package br.com.dormerix.zonaazul.model;

import kotlin.collections.CollectionsKt;

import br.com.jalravo.R;

import java.util.List;

public final class SubMenuKt {
    /**
     * Each list is assigned exactly once in the static block below. The references are final, but
     * the list contents are not.
     */
    private static final List<SubMenu> bookingOptionsList;
    private static final List<SubMenu> bookingTicketEditOptionsList;
    private static final List<SubMenu> bookingTicketOptionsList;
    private static final List<SubMenu> discountList;
    private static final List<SubMenu> helpList;
    private static final List<SubMenu> helpSimpleList;
    private static final List<SubMenu> labsList;
    private static final List<SubMenu> paymentList;

    static {
        // Arguments four to eight are null, as SubMenu's defaults. Only the id, icon and title
        // resource passed here are used.
        discountList = CollectionsKt.mutableListOf(new SubMenu[]{
                new SubMenu(R.id.menu_secondary_discount, null, Integer.valueOf(R.string.discount_button), null, null, null, null, null)});
        // R.id.menu_secondary_report appears in five of the eight lists: help, simple help,
        // booking, booking ticket and booking ticket edit. An id alone therefore does not tell
        // which list an item came from. helpSimpleList repeats the first two help items in the
        // same order and leaves out the contact entry.
        helpList = CollectionsKt.mutableListOf(new SubMenu[]{
                new SubMenu(R.id.menu_secondary_report, Integer.valueOf(R.drawable.ic_menu_report), Integer.valueOf(R.string.global_report_problem), null, null, null, null, null),
                new SubMenu(R.id.menu_secondary_faq, Integer.valueOf(R.drawable.ic_menu_faq), Integer.valueOf(R.string.global_faq), null, null, null, null, null),
                new SubMenu(R.id.menu_secondary_sac, Integer.valueOf(R.drawable.ic_menu_sac), Integer.valueOf(R.string.global_contact), null, null, null, null, null)});
        helpSimpleList = CollectionsKt.mutableListOf(new SubMenu[]{
                new SubMenu(R.id.menu_secondary_report, Integer.valueOf(R.drawable.ic_menu_report), Integer.valueOf(R.string.global_report_problem), null, null, null, null, null),
                new SubMenu(R.id.menu_secondary_faq, Integer.valueOf(R.drawable.ic_menu_faq), Integer.valueOf(R.string.global_faq), null, null, null, null, null)});
        // Both payment items share the ic_menu_payment icon and differ only in id and title.
        paymentList = CollectionsKt.mutableListOf(new SubMenu[]{
                new SubMenu(R.id.menu_secondary_credit_card, Integer.valueOf(R.drawable.ic_menu_payment), Integer.valueOf(R.string.payment_credit_cards_title), null, null, null, null, null),
                new SubMenu(R.id.menu_secondary_debit_card, Integer.valueOf(R.drawable.ic_menu_payment), Integer.valueOf(R.string.payment_debit_cards_title), null, null, null, null, null)});
        // Arguments three, four, six, seven and eight are null. The title comes from the literal
        // text in argument five.
        labsList = CollectionsKt.mutableListOf(new SubMenu[]{
                new SubMenu(R.id.menu_labs_typeform, Integer.valueOf(R.drawable.ic_menu_configurations), null, null, "Typeform", null, null, null),
                new SubMenu(R.id.menu_labs_animations, Integer.valueOf(R.drawable.ic_menu_configurations), null, null, "Labs - Animations", null, null, null)});
        // These have no icon; the last item has a title resource instead of text.
        bookingOptionsList = CollectionsKt.mutableListOf(new SubMenu[]{
                new SubMenu(R.id.menu_booking_option_how_works, null, null, null, "Entender como funciona", null, null, null),
                new SubMenu(R.id.menu_booking_option_know_more, null, null, null, "Saber mais sobre o local", null, null, null),
                new SubMenu(R.id.menu_secondary_report, null, Integer.valueOf(R.string.global_report_problem), null, null, null, null, null)});
        // Items give either literal text (argument five) or a string resource (argument three).
        bookingTicketOptionsList = CollectionsKt.mutableListOf(new SubMenu[]{
                new SubMenu(R.id.menu_booking_option_edit, Integer.valueOf(R.drawable.ic_pencil_edit), null, null, "Editar reserva", null, null, null),
                new SubMenu(R.id.menu_booking_option_cancel, Integer.valueOf(R.drawable.ic_close), null, null, "Cancelar reserva", null, null, null),
                new SubMenu(R.id.menu_booking_option_share, Integer.valueOf(R.drawable.ic_share_toolbar), Integer.valueOf(R.string.global_share), null, null, null, null, null),
                new SubMenu(R.id.menu_secondary_report, Integer.valueOf(R.drawable.ic_menu_report), Integer.valueOf(R.string.global_report_problem), null, null, null, null, null)});
        // In edit mode, the extend item takes the place of edit and cancel. Share and report then
        // follow in the same order as in bookingTicketOptionsList.
        bookingTicketEditOptionsList = CollectionsKt.mutableListOf(new SubMenu[]{
                new SubMenu(R.id.menu_booking_option_extend, Integer.valueOf(R.drawable.ic_pencil_edit), null, null, "Extender reserva", null, null, null),
                new SubMenu(R.id.menu_booking_option_share, Integer.valueOf(R.drawable.ic_share_toolbar), Integer.valueOf(R.string.global_share), null, null, null, null, null),
                new SubMenu(R.id.menu_secondary_report, Integer.valueOf(R.drawable.ic_menu_report), Integer.valueOf(R.string.global_report_problem), null, null, null, null, null)});
    }

    public static final List<SubMenu> getBookingOptionsList() {
        return bookingOptionsList;
    }

    public static final List<SubMenu> getBookingTicketEditOptionsList() {
        return bookingTicketEditOptionsList;
    }

    /**
     * Returns four items in the order edit, cancel, share, report. Any code that picks an item by
     * index depends on this order.
     */
    public static final List<SubMenu> getBookingTicketOptionsList() {
        return bookingTicketOptionsList;
    }

    /**
     * A single-item list whose only entry has no icon.
     */
    public static final List<SubMenu> getDiscountList() {
        return discountList;
    }

    public static final List<SubMenu> getHelpList() {
        return helpList;
    }

    public static final List<SubMenu> getHelpSimpleList() {
        return helpSimpleList;
    }

    public static final List<SubMenu> getLabsList() {
        return labsList;
    }

    public static final List<SubMenu> getPaymentList() {
        return paymentList;
    }
}
