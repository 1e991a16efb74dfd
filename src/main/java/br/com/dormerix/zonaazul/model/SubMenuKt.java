package br.com.dormerix.zonaazul.model;

import ad.q9_2;

import br.com.jalravo.R;

import java.util.List;

/**
 * Fixed menu item lists built once when the class loads. Every getter returns the same list
 * instance, so all callers share it.
 */
public final class SubMenuKt {
    private static final List<SubMenu> bookingOptionsList;
    private static final List<SubMenu> bookingTicketEditOptionsList;
    private static final List<SubMenu> bookingTicketOptionsList;
    private static final List<SubMenu> discountList;
    private static final List<SubMenu> helpList;
    private static final List<SubMenu> helpSimpleList;
    private static final List<SubMenu> labsList;
    private static final List<SubMenu> paymentList;

    // The last two constructor arguments are the default-argument mask and its marker.
    static {
        // Mask 248 is 8+16+32+64+128, so arguments four to eight take SubMenu's defaults. Only the
        // id, icon and title resource passed here are used.
        discountList = q9_2.w(new SubMenu[]{
                new SubMenu(R.id.menu_secondary_discount, null, Integer.valueOf(R.string.discount_button), null, null, null, null, null, 248, null)});
        helpList = q9_2.w(new SubMenu[]{
                new SubMenu(R.id.menu_secondary_report, Integer.valueOf(R.drawable.ic_menu_report), Integer.valueOf(R.string.global_report_problem), null, null, null, null, null, 248, null),
                new SubMenu(R.id.menu_secondary_faq, Integer.valueOf(R.drawable.ic_menu_faq), Integer.valueOf(R.string.global_faq), null, null, null, null, null, 248, null),
                new SubMenu(R.id.menu_secondary_sac, Integer.valueOf(R.drawable.ic_menu_sac), Integer.valueOf(R.string.global_contact), null, null, null, null, null, 248, null)});
        helpSimpleList = q9_2.w(new SubMenu[]{
                new SubMenu(R.id.menu_secondary_report, Integer.valueOf(R.drawable.ic_menu_report), Integer.valueOf(R.string.global_report_problem), null, null, null, null, null, 248, null),
                new SubMenu(R.id.menu_secondary_faq, Integer.valueOf(R.drawable.ic_menu_faq), Integer.valueOf(R.string.global_faq), null, null, null, null, null, 248, null)});
        paymentList = q9_2.w(new SubMenu[]{
                new SubMenu(R.id.menu_secondary_credit_card, Integer.valueOf(R.drawable.ic_menu_payment), Integer.valueOf(R.string.payment_credit_cards_title), null, null, null, null, null, 248, null),
                new SubMenu(R.id.menu_secondary_debit_card, Integer.valueOf(R.drawable.ic_menu_payment), Integer.valueOf(R.string.payment_debit_cards_title), null, null, null, null, null, 248, null)});
        // Mask 236 is 4+8+32+64+128, so arguments three, four, six, seven and eight take defaults.
        // The title comes from the literal text in argument five.
        labsList = q9_2.w(new SubMenu[]{
                new SubMenu(R.id.menu_labs_typeform, Integer.valueOf(R.drawable.ic_menu_configurations), null, null, "Typeform", null, null, null, 236, null),
                new SubMenu(R.id.menu_labs_animations, Integer.valueOf(R.drawable.ic_menu_configurations), null, null, "Labs - Animations", null, null, null, 236, null)});
        // 238 adds bit 2 to 236, so the icon is defaulted as well. 250 likewise adds bit 2 to 248
        // for the last item, which has a title resource but no icon.
        bookingOptionsList = q9_2.w(new SubMenu[]{
                new SubMenu(R.id.menu_booking_option_how_works, null, null, null, "Entender como funciona", null, null, null, 238, null),
                new SubMenu(R.id.menu_booking_option_know_more, null, null, null, "Saber mais sobre o local", null, null, null, 238, null),
                new SubMenu(R.id.menu_secondary_report, null, Integer.valueOf(R.string.global_report_problem), null, null, null, null, null, 250, null)});
        // Items with literal text use mask 236 and items with a string resource use 248. The mask
        // must change with the argument kind, or the passed value is replaced by the default.
        bookingTicketOptionsList = q9_2.w(new SubMenu[]{
                new SubMenu(R.id.menu_booking_option_edit, Integer.valueOf(R.drawable.ic_pencil_edit), null, null, "Editar reserva", null, null, null, 236, null),
                new SubMenu(R.id.menu_booking_option_cancel, Integer.valueOf(R.drawable.ic_close), null, null, "Cancelar reserva", null, null, null, 236, null),
                new SubMenu(R.id.menu_booking_option_share, Integer.valueOf(R.drawable.ic_share_toolbar), Integer.valueOf(R.string.global_share), null, null, null, null, null, 248, null),
                new SubMenu(R.id.menu_secondary_report, Integer.valueOf(R.drawable.ic_menu_report), Integer.valueOf(R.string.global_report_problem), null, null, null, null, null, 248, null)});
        bookingTicketEditOptionsList = q9_2.w(new SubMenu[]{
                new SubMenu(R.id.menu_booking_option_extend, Integer.valueOf(R.drawable.ic_pencil_edit), null, null, "Extender reserva", null, null, null, 236, null),
                new SubMenu(R.id.menu_booking_option_share, Integer.valueOf(R.drawable.ic_share_toolbar), Integer.valueOf(R.string.global_share), null, null, null, null, null, 248, null),
                new SubMenu(R.id.menu_secondary_report, Integer.valueOf(R.drawable.ic_menu_report), Integer.valueOf(R.string.global_report_problem), null, null, null, null, null, 248, null)});
    }

    public static final List<SubMenu> getBookingOptionsList() {
        return bookingOptionsList;
    }

    public static final List<SubMenu> getBookingTicketEditOptionsList() {
        return bookingTicketEditOptionsList;
    }

    public static final List<SubMenu> getBookingTicketOptionsList() {
        return bookingTicketOptionsList;
    }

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
