/*
 * Maps each layout resource id to a binding object for that layout's inflated root. getDataBinder
 * tests the id against a long chain of layouts and returns a new binding built from the component
 * and the root, either by constructor, by a class's static bind, or through bindByName, which
 * reaches classes by name at run time. The first test that matches decides, and an id that matches
 * none yields null. The other overrides answer nothing: no multi-root layouts, no lookup from a
 * tag to a layout and no names for variable ids.
 */
package app.databinding;

import app.databinding.FuelSubTypeBinding;
import app.databinding.TypeformVehicleOptionBinding;
import app.databinding.BookingLocalOptionBinding;
import databinding.ZulFormDateBinding;
import bindings.ActivityValidateDocumentCameraBinding;
import databinding.UploadCameraBinding;
import app.databinding.UploadGalleryBinding;
import databinding.UploadGalleryDashboardBinding;
import databinding.ZulFormDropdownBinding;
import app.databinding.PdfRendererBinding;
import databinding.ActivityTypeFormWebviewBinding;
import app.databinding.ActivityHeatMapBinding;
import databinding.ActivitySubMenuProductBinding;
import databinding.ActivitySupportCenterBinding;
import databinding.ActivityWhatsappLandingBinding;
import app.databinding.NoConnectionDetailBinding;
import app.databinding.NoConnectionBinding;
import app.databinding.MarkerViews;
import y7.DialogInsurerBinding;
import sa.DialogRechargeTollTagBinding;
import databinding.DialogMailReceiptBinding;
import databinding.DialogConfirmationMessageBinding;
import databinding.DialogValidatePaymentCancelBinding;
import databinding.DialogConfirmBillingBinding;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bindings.ChartMarketValueBinding;
import databinding.BannerCityBinding;
import databinding.BuyBlockedBinding;
import databinding.DialogCardVerificationBinding;
import databinding.DialogForgotPasswordBinding;
import databinding.DialogParkingUpdateBinding;
import databinding.DialogShareBinding;
import databinding.DialogTrafficRestrictionBinding;
import databinding.OdometerBinding;
import databinding.MicroInsuranceQuestionBinding;
import bindings.IndeterminateProgressBinding;
import bindings.LoadingFuelingBinding;
import bindings.ActivityValidateDocumentConfirmationBinding;
import databinding.ActivityRedeemCodeBinding;
import br.com.jalravo.R;
import databinding.ItemVehicleBinding;

/**
 * The binding class of each layout that the app inflates through DataBindingUtil, so that
 * DataBindingUtil.inflate hands back the binding that the caller declares.
 */
public final class AppDataBinderMapper extends DataBinderMapper {

    /**
     * Each branch builds a fresh binding object for the given root; nothing is cached here.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Tests run top to bottom and return at the first match, so a layout id listed twice would
        // only ever reach its earlier branch.
        if (layoutId == R.layout.activity_fueling_error) return new ActivityFuelingErrorBinding(component, view);
        // The notification component's binding lives in another package and is named in full, like
        // the other fully qualified classes in this method.
        if (layoutId == R.layout.component_notification_message) return new app.banner.BannerBinding(component, view);
        if (layoutId == R.layout.component_error_message) return new ErrorMessageBinding(component, view);
        if (layoutId == R.layout.component_time_picker) return new TimePickerBinding(component, view);
        if (layoutId == R.layout.component_retrieve_message) return new RetrieveMessageBinding(component, view);
        if (layoutId == R.layout.component_custom_masked_text) return new MaskedTextBinding(component, view);
        if (layoutId == R.layout.component_money) return new MoneyTextBinding(component, view);
        // vehicle: the vehicle taxes dashboard and its balance header; the model
        // pickers' headers bind no model yet (SimpleBinding: the layout's own text).
        if (layoutId == R.layout.activity_sub_menu_vehicle_taxes) return new databinding.ActivitySubMenuVehicleTaxesBinding(component, view);
        if (layoutId == R.layout.header_widget_vehicle_taxes) return new HeaderWidgetVehicleTaxesBinding(component, view);
        if (layoutId == R.layout.item_menu_vehicle_taxes) return new ItemMenuVehicleTaxesBinding(component, view);
        // One class serves both model headers, and only the third argument differs: 145 for
        // header_vehicle_model, 253 for the version header. The year rows of
        // item_vehicle_model_year further down are also given 145.
        if (layoutId == R.layout.header_vehicle_model || layoutId == R.layout.header_vehicle_model_version) return new HeaderVehicleModelBinding(component, view, layoutId == R.layout.header_vehicle_model ? 145 : 253);
        // views: the components that screens of every kind inflate, and their rows.
        if (layoutId == R.layout.content_form_masked_input) return new databinding.FormMaskedInputBinding(component, view);
        if (layoutId == R.layout.item_upload_frame) return new UploadFrameBinding(component, view);
        if (layoutId == R.layout.marker_cluster) return new MarkerClusterBinding(component, view);
        if (layoutId == R.layout.component_combo_selector) return new ComboBinding(component, view);
        if (layoutId == R.layout.component_payment_options) return new PaymentOptionsBinding(component, view);
        if (layoutId == R.layout.item_search_city) return new ItemSearchCityBinding(component, view);
        // This binding finds its views by id and binds no variables, so the screen fills it
        // directly.
        if (layoutId == R.layout.activity_select_payment_card) return new ActivitySelectPaymentCardBinding(component, view);
        // The legacy vehicle sheet is bound by ListHeaderBindingImpl, whose name does not follow
        // the layout's; trace this sheet by its layout id.
        if (layoutId == R.layout.bottom_sheet_select_vehicle_legacy) return new ListHeaderBindingImpl(component, view);
        if (layoutId == R.layout.component_slide_to_confirm) return new SlideBinding(component, view);
        // ItemVehicleBinding comes from the databinding package through the imports, not from this
        // class's package.
        if (layoutId == R.layout.item_vehicle) return new ItemVehicleBinding(component, view);
        if (layoutId == R.layout.activity_balance_value) return new ActivityBalanceValueBinding(component, view);
        if (layoutId == R.layout.item_product) return new ItemProductBinding(component, view);
        if (layoutId == R.layout.item_product_type) return new ItemProductTypeBinding(component, view);
        if (layoutId == R.layout.activity_select_bank_card) return new databinding.SelectBankBinding(component, view);
        if (layoutId == R.layout.activity_cancel_purchase) return new databinding.ActivityCancelPurchaseBinding(component, view);
        if (layoutId == R.layout.activity_history) return new HistoryBinding(component, view);
        if (layoutId == R.layout.activity_cbb_terms) return new databinding.ActivityCbbTermsBinding(component, view);
        // Three footers share TextItemBinding and differ only in the number passed: 126 here, 137
        // for the payment-type footer and 54 for the disclaimer. 126 is also what header_filter,
        // header_social_account and footer_social_account_email hand to ItemRowBinding.
        if (layoutId == R.layout.footer_list_product) return new TextItemBinding(component, view, 126);
        if (layoutId == R.layout.footer_payment_type) return new TextItemBinding(component, view, 137);
        if (layoutId == R.layout.footer_disclaimer) return new TextItemBinding(component, view, 54);
        // Bound through bindByName, so a wrong or renamed class name still compiles and fails only
        // when this layout is bound, with IllegalStateException.
        if (layoutId == R.layout.item_vehicle_taxes) return bindByName("app.databinding.ItemVehicleTaxesBinding", component, view);
        if (layoutId == R.layout.header_product_price) return new HeaderProductPriceBinding(component, view);
        if (layoutId == R.layout.component_loading_fueling) return new LoadingFuelingBinding(component, view);
        if (layoutId == R.layout.component_indeterminate_progress_bar) return new IndeterminateProgressBinding(component, view);
        if (layoutId == R.layout.component_chart_car_valuation) return new ChartMarketValueBinding(component, view);
        if (layoutId == R.layout.bottom_sheet_confirm_document) return new BottomSheetConfirmDocumentBinding(component, view);
        if (layoutId == R.layout.bottom_sheet_confirmation) return new BottomSheetConfirmationBinding(component, view);
        if (layoutId == R.layout.bottom_sheet_maintenance_service_every) return new MaintenanceSheetBinding(component, view);
        // These sheets and screens also go through bindByName; their strings span several
        // packages, and each must give the class's full package.
        if (layoutId == R.layout.custom_bottom_sheet_insurer_bonus) return bindByName("app.databinding.DigitBaseBinding", component, view);
        if (layoutId == R.layout.bottom_sheet_bank_slip_address) return bindByName("app.databinding.BankSlipBinding", component, view);
        if (layoutId == R.layout.activity_bank_slip) return bindByName("app.databinding.ActivityBankSlipBinding", component, view);
        if (layoutId == R.layout.activity_estapar_pay_ticket) return bindByName("br.com.jalravo.databinding.ActivityEstaparPayTicketBinding", component, view);
        if (layoutId == R.layout.activity_estapar_pay_ticket_receipt) return bindByName("databinding.InputController", component, view);
        // ItemRowBinding serves many unrelated row layouts. Only the third argument tells them
        // apart: the variable id that the row's item is set under. A new row layout therefore
        // needs the id its own layout declares, not a copy of a neighbour's.
        if (layoutId == R.layout.item_menu_estapar) return new ItemRowBinding(component, view, 48);
        if (layoutId == R.layout.item_activation_balance) return new ItemRowBinding(component, view, 154);
        if (layoutId == R.layout.header_activation_balance_check) return new ItemRowBinding(component, view, 252);
        if (layoutId == R.layout.activity_activation_detail) return bindByName("app.databinding.ActivationDetailBinding", component, view);
        if (layoutId == R.layout.activity_estapar_dashboard) return bindByName("databinding.ActivityEstaparDashboardBinding", component, view);
        if (layoutId == R.layout.activity_estapar_pay_scan_ticket) return bindByName("databinding.ScanTicketBinding", component, view);
        // ActivityVehicleDebitsBinding declares no static bind, so bindByName falls back to its
        // public (component, root) constructor, which maps its 22 views.
        if (layoutId == R.layout.activity_vehicle_debits) return bindByName("app.databinding.ActivityVehicleDebitsBinding", component, view);
        if (layoutId == R.layout.header_vehicle_taxes_request_date) return bindByName("app.databinding.HeaderVehicleTaxesRequestDateBinding", component, view);
        // Like the debits screen, ActivityVehicleCrlvBinding has no static bind and is built
        // through the constructor fallback.
        if (layoutId == R.layout.activity_vehicle_crlv) return bindByName("app.databinding.ActivityVehicleCrlvBinding", component, view);
        if (layoutId == R.layout.activity_create_payment_method) return new databinding.ActivityCreatePaymentMethodBinding(component, view);
        // HistoryActivity's rows (variable 105) and its filter's transaction types (243).
        if (layoutId == R.layout.item_history_plus) return new ItemHistoryPlusBinding(component, view, 105);
        if (layoutId == R.layout.item_history_filter) return new ItemHistoryPlusBinding(component, view, 243);
        // The constructor maps the four views of the edit screen through its id table; the add-new
        // footer below gets a separate row binding.
        if (layoutId == R.layout.activity_payment_methods_edit) return new ActivityPaymentMethodsEditBinding(component, view);
        // PaymentMethodsEditActivity's add-new footer (variable 228: its title).
        if (layoutId == R.layout.footer_add_new) return new ItemRowBinding(component, view, 228);
        // From here on, each sheet and dialog gets its own binding class, built with the component
        // and the root and no extra argument.
        if (layoutId == R.layout.bottom_sheet_document_format) return new DocumentFormatBinding(component, view);
        if (layoutId == R.layout.bottom_sheet_buy_blocked) return new BuyBlockedBinding(component, view);
        if (layoutId == R.layout.dialog_parking_update) return new DialogParkingUpdateBinding(component, view);
        if (layoutId == R.layout.dialog_forgot_password) return new DialogForgotPasswordBinding(component, view);
        if (layoutId == R.layout.dialog_share) return new DialogShareBinding(component, view);
        if (layoutId == R.layout.banner_city) return new BannerCityBinding(component, view);
        if (layoutId == R.layout.navigation_header) return new NavigationHeaderBinding(component, view);
        if (layoutId == R.layout.dialog_card_verification) return new DialogCardVerificationBinding(component, view);
        if (layoutId == R.layout.dialog_confirm_billing) return new DialogConfirmBillingBinding(component, view);
        if (layoutId == R.layout.dialog_validate_payment_cancel) return new DialogValidatePaymentCancelBinding(component, view);
        if (layoutId == R.layout.dialog_confirmation_message) return new DialogConfirmationMessageBinding(component, view);
        if (layoutId == R.layout.dialog_mail_receipt) return new DialogMailReceiptBinding(component, view);
        if (layoutId == R.layout.dialog_recharge_toll_tag) return new DialogRechargeTollTagBinding(component, view);
        if (layoutId == R.layout.dialog_insurer) return new DialogInsurerBinding(component, view);
        if (layoutId == R.layout.layout_map_markers) return new MarkerViews(component, view);
        if (layoutId == R.layout.activity_no_connection) return new NoConnectionBinding(component, view);
        if (layoutId == R.layout.activity_warning_connection_detail) return new NoConnectionDetailBinding(component, view);
        if (layoutId == R.layout.activity_whatsapp_landing) return new ActivityWhatsappLandingBinding(component, view);
        if (layoutId == R.layout.activity_support_center) return new ActivitySupportCenterBinding(component, view);
        if (layoutId == R.layout.activity_sub_menu_product) return new ActivitySubMenuProductBinding(component, view);
        if (layoutId == R.layout.activity_heat_map) return new ActivityHeatMapBinding(component, view);
        if (layoutId == R.layout.activity_type_form_webview) return new ActivityTypeFormWebviewBinding(component, view);
        if (layoutId == R.layout.activity_pdf_renderer) return new PdfRendererBinding(component, view);
        if (layoutId == R.layout.activity_zul_form_dropdown) return new ZulFormDropdownBinding(component, view);
        if (layoutId == R.layout.activity_upload_gallery_dashboard) return new UploadGalleryDashboardBinding(component, view);
        if (layoutId == R.layout.activity_upload_gallery) return new UploadGalleryBinding(component, view);
        if (layoutId == R.layout.activity_upload_camera) return new UploadCameraBinding(component, view);
        if (layoutId == R.layout.activity_validate_document_camera) return new ActivityValidateDocumentCameraBinding(component, view);
        if (layoutId == R.layout.activity_zul_form_date) return new ZulFormDateBinding(component, view);
        if (layoutId == R.layout.item_fuel_sub_type) return new FuelSubTypeBinding(component, view);
        if (layoutId == R.layout.item_typeform_vehicle_option) return new TypeformVehicleOptionBinding(component, view);
        if (layoutId == R.layout.item_relation) return new RelationItemBinding(component, view);
        if (layoutId == R.layout.item_account_option) return new AccountOptionBinding(component, view);
        // item_menu_product and item_support_center share DashboardItemBinding, so a change to
        // that class applies to rows of both layouts.
        if (layoutId == R.layout.item_menu_product || layoutId == R.layout.item_support_center) return new DashboardItemBinding(component, view);
        if (layoutId == R.layout.item_booking_local_option) return new BookingLocalOptionBinding(component, view);
        if (layoutId == R.layout.dialog_traffic_restriction) return new DialogTrafficRestrictionBinding(component, view);
        if (layoutId == R.layout.bottom_sheet_odometer) return new OdometerBinding(component, view);
        if (layoutId == R.layout.bottom_sheet_activation_warning) return new BottomSheetActivationWarningBinding(component, view);
        if (layoutId == R.layout.activity_activation_warning) return new ActivationWarningBinding(component, view);
        if (layoutId == R.layout.activity_profile_data_requirement) return new ProfileDataRequirementBinding(component, view);
        if (layoutId == R.layout.item_typeform_option || layoutId == R.layout.item_typeform_dropdown) return new OptionItemBinding(component, view);
        // The constructor maps 13 views and requests a first pass, so the total, due date,
        // document number and link are filled once setOrder and setProductOrder have run.
        if (layoutId == R.layout.activity_pending_bank_slip) return new ActivityPendingBankSlipBinding(component, view);
        if (layoutId == R.layout.activity_select_type_receipt) return new SelectTypeReceiptBinding(component, view);
        if (layoutId == R.layout.activity_activation_balance_check) return new ActivationBalanceBinding(component, view);
        if (layoutId == R.layout.activity_product_list) return new databinding.ProductListBinding(component, view);
        if (layoutId == R.layout.activity_insurer_quote_vehicle_year) return new databinding.BookingUserScreens(component, view);
        if (layoutId == R.layout.activity_base_map) return new ActivityBaseMapBinding(component, view);
        if (layoutId == R.layout.activity_estapar_pay_ticket_confirmation) return new databinding.Navigator(component, view);
        if (layoutId == R.layout.bottom_sheet_tag_canceled) return new TagCanceledBinding(component, view);
        if (layoutId == R.layout.bottom_sheet_micro_insurance_question) return new MicroInsuranceQuestionBinding(component, view);
        if (layoutId == R.layout.activity_redeem_code) return new ActivityRedeemCodeBinding(component, view);
        if (layoutId == R.layout.activity_validate_document_confirmation) return new ActivityValidateDocumentConfirmationBinding(component, view);
        if (layoutId == R.layout.item_maintenance_group) return new ItemMaintenanceGroupBinding(component, view);
        if (layoutId == R.layout.activity_micro_insurance) return new MicroInsuranceBinding(component, view);
        if (layoutId == R.layout.activity_register_confirmation) return new databinding.ActivityRegisterConfirmationBinding(component, view);
        if (layoutId == R.layout.activity_user_balance) return new databinding.UserBalanceBinding(component, view);
        if (layoutId == R.layout.activity_suspended_account_history) return new databinding.SuspendedAccountHistoryBinding(component, view);
        if (layoutId == R.layout.activity_validate_payment) return new databinding.BalanceViewKt(component, view);
        if (layoutId == R.layout.activity_select_payment_method) return new PaymentMethodBinding(component, view);
        if (layoutId == R.layout.activity_validate_payment_security_code) return new PaymentSecurityBinding(component, view);
        // account screens
        if (layoutId == R.layout.activity_account_email) return new databinding.ActivityAccountEmailBinding(component, view);
        if (layoutId == R.layout.activity_forgot_password) return new app.databinding.ForgotPasswordBinding(component, view);
        if (layoutId == R.layout.activity_user_edit) return new databinding.UserEditBinding(component, view);
        if (layoutId == R.layout.activity_register_info) return new app.databinding.RegisterInfoBinding(component, view);
        if (layoutId == R.layout.activity_register_unknown_model) return new app.databinding.RegisterUnknownModelBinding(component, view);
        if (layoutId == R.layout.activity_register_user_password) return new bindings.RegisterUserPasswordBinding(component, view);
        if (layoutId == R.layout.activity_validate_document) return new bindings.ActivityValidateDocumentBinding(component, view);
        if (layoutId == R.layout.activity_validate_document_relation) return new y7.ActivityValidateDocumentRelationBinding(component, view);
        if (layoutId == R.layout.activity_validate_payment_value) return new app.databinding.PaymentCardBaseBinding(component, view);
        if (layoutId == R.layout.activity_otp_request_code) return new app.databinding.OtpRequestCodeBinding(component, view);
        if (layoutId == R.layout.activity_otp_validate_code) return new bindings.OtpValidateCodeBinding(component, view);
        if (layoutId == R.layout.activity_vehicle_list) return new databinding.ActivityVehicleListBinding(component, view);
        // The bar is bound through AppBarActionsBinding.bind, the same call the screen bindings
        // above use for their included app bars, so both ways give the same binding type.
        if (layoutId == R.layout.app_bar_actions) return AppBarActionsBinding.bind(component, view);
        // WelcomeBinding is the one constructor here that takes the root before the component.
        if (layoutId == R.layout.activity_welcome) return new WelcomeBinding(view, component);
        if (layoutId == R.layout.activity_vehicle_select_year) return new VehicleSelectYearBinding(component, view);
        if (layoutId == R.layout.activity_fine_appeal_vehicle) return new FineAppealBinding(component, view);
        if (layoutId == R.layout.activity_fine_appeal_barrier) return new FineAppealBarrierBinding(component, view);
        if (layoutId == R.layout.activity_fine_appeal_dashboard) return new FineAppealDashboardBinding(component, view);
        if (layoutId == R.layout.activity_fine_appeal_resume) return new FineAppealResumeBinding(component, view);
        if (layoutId == R.layout.fine_appeal_terms) return new FineAppealTermsBinding(component, view);
        if (layoutId == R.layout.fine_appeal_terms_info) return new FineAppealTermsInfoBinding(component, view);
        if (layoutId == R.layout.bottom_sheet_regularize_warning) return new databinding.RegularizeWarningBinding(component, view);
        if (layoutId == R.layout.custom_bottom_sheet_warning_validation) return new WarningValidationBinding(component, view);
        if (layoutId == R.layout.bottom_sheet_fuel_type) return new FuelTypeBinding(component, view);
        if (layoutId == R.layout.custom_bottom_sheet_insurer_number_wheel) return new CustomBottomSheetInsurerNumberWheelBinding(component, view);
        if (layoutId == R.layout.custom_bottom_sheet_promotion) return new CustomBottomSheetPromotionBinding(component, view);
        // The password sheet is another bindByName case; it fails at bind time if the class is not
        // on the classpath.
        if (layoutId == R.layout.bottom_sheet_password) return bindByName("app.databinding.PasswordBinding", component, view);
        if (layoutId == R.layout.bottom_sheet_upload_image_progress) return new BottomSheetUploadImageProgressBinding(component, view);
        if (layoutId == R.layout.bottom_sheet_upload_gallery_choose) return new BottomSheetUploadGalleryChooseBinding(component, view);
        if (layoutId == R.layout.custom_bottom_sheet_payment_options_info) return new CustomBottomSheetPaymentOptionsInfoBinding(component, view);
        if (layoutId == R.layout.bottom_sheet_image) return new databinding.ImageBottomSheetBinding(component, view);
        if (layoutId == R.layout.custom_bottom_sheet_image) return new CustomBottomSheetImageBinding(component, view);
        if (layoutId == R.layout.custom_bottom_sheet_insurer_landing) return new InsurerLandingBinding(component, view);
        if (layoutId == R.layout.bottom_sheet_cancel_slide_confirm) return bindByName("app.databinding.SlideConfirmBinding", component, view);
        // One binding a layout: VehicleNumberView's and RegisterVehicleNumberBottomSheet's, the two address sheets' and SelectCityBottomSheet's.
        if (layoutId == R.layout.bottom_sheet_register_vehicle_number) return bindByName("app.databinding.ConfirmBinding", component, view);
        if (layoutId == R.layout.bottom_sheet_search_address) return bindByName("app.databinding.SearchAddressBinding", component, view);
        if (layoutId == R.layout.bottom_sheet_card_reference) return new bindings.CardReferenceBinding(component, view);
        if (layoutId == R.layout.bottom_sheet_file_chooser) return new bindings.FileChooserBinding(component, view);
        if (layoutId == R.layout.bottom_sheet_insurer_documents) return new bindings.InsurerDocumentsBinding(component, view);
        if (layoutId == R.layout.bottom_sheet_required_documents) return new bindings.RequiredDocumentsBinding(component, view);
        if (layoutId == R.layout.item_required_document) return new bindings.ItemRequiredDocumentBinding(component, view);
        if (layoutId == R.layout.bottom_sheet_referrer_gift) return new databinding.BottomSheetReferrerGiftBinding(component, view);
        if (layoutId == R.layout.activity_parking_reservation) return new bindings.ActivityParkingReservationBinding(component, view);
        if (layoutId == R.layout.activity_toll_tag_statement) return new y7.ActivityStatementBinding(component, view);
        if (layoutId == R.layout.item_toll_tag_statement) return new bindings.ItemTollTagStatementBinding(component, view);
        // The IPVA rows and the IPVA header share TaxRowBinding under 120; the payment summary row
        // uses the same class under 245.
        if (layoutId == R.layout.item_ipva_of_vehicle || layoutId == R.layout.header_ipva) return new TaxRowBinding(component, view, 120);
        if (layoutId == R.layout.item_payment_summary) return new TaxRowBinding(component, view, 245);
        if (layoutId == R.layout.activity_toll_tag_add_credit) return new sa.TollTagAddCreditBinding(component, view);
        if (layoutId == R.layout.activity_toll_tag_register) return new sa.TollTagRegisterBinding(component, view);
        if (layoutId == R.layout.component_stars) return new ComponentStarsBinding(component, view);
        if (layoutId == R.layout.component_stars_counter) return new StarsCounterBinding(component, view);
        if (layoutId == R.layout.component_pdf_photo) return new bindings.PdfPhotoBinding(component, view);
        if (layoutId == R.layout.component_pin_confirm) return new PinConfirmBinding(component, view);
        if (layoutId == R.layout.component_otp_code) return new databinding.ComponentOtpCodeBinding(component, view);
        if (layoutId == R.layout.custom_bottom_sheet_receipt_confirmation) return new ReceiptConfirmationBinding(component, view);
        if (layoutId == R.layout.custom_bottom_sheet_insurer_confirmation_contract) return new InsurerConfirmBinding(component, view);
        if (layoutId == R.layout.bottom_sheet_micro_insurance_receipt) return new databinding.MicroInsuranceReceiptBinding(component, view);
        if (layoutId == R.layout.component_count_down_time) return new CountDownTimeBinding(component, view);
        if (layoutId == R.layout.bottom_sheet_cancel_tag) return bindByName("app.databinding.CancelTagBinding", component, view);
        if (layoutId == R.layout.component_scale_counter) return new bindings.ScaleCounterBinding(component, view);
        if (layoutId == R.layout.component_search_map_view) return bindByName("app.databinding.SearchMapBinding", component, view);
        if (layoutId == R.layout.bottom_sheet_help_list) return bindByName("app.databinding.BlockDialogBaseBinding", component, view);
        if (layoutId == R.layout.activity_vehicle_model_year) return new databinding.VehicleModelYearBinding(component, view);
        if (layoutId == R.layout.activity_vehicle_model_version) return new databinding.VehicleModelVersionBinding(component, view);
        if (layoutId == R.layout.activity_vehicle_model_value) return new databinding.ActivityVehicleModelValueBinding(component, view);
        if (layoutId == R.layout.activity_vehicle_market_value) return new databinding.ActivityVehicleMarketValueBinding(component, view);
        if (layoutId == R.layout.activity_vehicle_search_brand) return new VehicleSearchBrandBinding(component, view);
        if (layoutId == R.layout.activity_vehicle_search_model) return new databinding.VehicleSearchModelBinding(component, view);
        if (layoutId == R.layout.activity_dealerships_brand) return new DealershipsBrandBinding(component, view);
        // The add-new footer of the vehicle list is bound by the same class as the
        // item_vehicle_select rows further down.
        if (layoutId == R.layout.footer_vehicle_add_new) return new ItemVehicleSelectBinding(component, view);
        // Three market-value layouts end in MarketValueItemBinding: the two in this branch and
        // item_vehicle_market_value in the next.
        if (layoutId == R.layout.item_user_vehicle_market_value || layoutId == R.layout.item_vehicle_market_exchange) {
            return new databinding.MarketValueItemBinding(component, view);
        }
        if (layoutId == R.layout.item_vehicle_market_value) return new databinding.MarketValueItemBinding(component, view);
        if (layoutId == R.layout.activity_fuel_control_barrier) return new FuelControlBarrierBinding(component, view);
        if (layoutId == R.layout.activity_fuel_control_chart) return new FuelControlChartBinding(component, view);
        if (layoutId == R.layout.activity_fuel_control_type) return new databinding.ActivityFuelControlTypeBinding(component, view);
        if (layoutId == R.layout.activity_fueling_dashboard) return new databinding.ActivityFuelingDashboardBinding(component, view);
        if (layoutId == R.layout.activity_toll_planner) return new databinding.ActivityTollPlannerBinding(component, view);
        if (layoutId == R.layout.activity_toll_planner_route) return new databinding.ActivityTollPlannerRouteBinding(component, view);
        if (layoutId == R.layout.activity_fuel_control_gas_station_list) return new databinding.GasStationListBinding(component, view);
        // Built through the constructor; the class's static bind leads to the same constructor, so
        // either way gives an equal binding.
        if (layoutId == R.layout.activity_toll_tag_register_complete_share) return new ActivityTollTagRegisterCompleteShareBinding(component, view);
        if (layoutId == R.layout.activity_toll_tag_scan) return new bindings.TollTagScanBinding(component, view);
        if (layoutId == R.layout.activity_fuel_control_resume) return new databinding.ActivityFuelControlResumeBinding(component, view);
        if (layoutId == R.layout.activity_fuel_control_register) return new databinding.ActivityFuelControlRegisterBinding(component, view);
        if (layoutId == R.layout.activity_fuel_control_detail) return new databinding.FuelControlDetailBinding(component, view);
        if (layoutId == R.layout.activity_toll_tag_auto_recharge_options) return new databinding.TollTagAutoRechargeOptionsBinding(component, view);
        if (layoutId == R.layout.activity_toll_tag_activate) return new databinding.ActivityTollTagActivateBinding(component, view);
        if (layoutId == R.layout.activity_fine_appeal_document) return new FineAppealDocumentBinding(component, view);
        if (layoutId == R.layout.activity_toll_tag_statement_receipt) return new bindings.TollTagStatementReceiptBinding(component, view);
        if (layoutId == R.layout.activity_toll_planner_route_detail) return new databinding.ActivityTollPlannerRouteDetailBinding(component, view);
        if (layoutId == R.layout.activity_fuel_dashboard) return new ActivityFuelDashboardBinding(component, view);
        if (layoutId == R.layout.activity_fuel_control_dashboard) return new ActivityFuelControlDashboardBinding(component, view);
        if (layoutId == R.layout.activity_traffic_restriction) return new databinding.ActivityTrafficRestrictionBinding(component, view);
        if (layoutId == R.layout.item_fuel_control_history) return new ItemFuelControlHistoryBinding(component, view);
        // These route and filter rows reuse ItemRowBinding with the variable id that each row
        // layout binds.
        if (layoutId == R.layout.footer_add_destination_route) return new ItemRowBinding(component, view, 0);
        if (layoutId == R.layout.item_vehicle_axis) return new ItemRowBinding(component, view, 11);
        if (layoutId == R.layout.header_footer_step_route) return new HeaderFooterStepRouteBinding(component, view);
        if (layoutId == R.layout.header_filter) return new ItemRowBinding(component, view, 126);
        if (layoutId == R.layout.item_toll_tag_option) return new ItemRowBinding(component, view, 151);
        if (layoutId == R.layout.item_combo_image) return new ItemRowBinding(component, view, 125);
        if (layoutId == R.layout.bottom_sheet_questions) return bindByName("app.databinding.PollQuestionsBinding", component, view);
        if (layoutId == R.layout.component_item_question) return new PollQuestionItemBinding(component, view);
        if (layoutId == R.layout.bottom_sheet_dispute_tag) return bindByName("app.databinding.DisputeTagBinding", component, view);
        if (layoutId == R.layout.bottom_sheet_register_vehicle_odometer) return bindByName("databinding.FuelQuestionBinding", component, view);
        if (layoutId == R.layout.bottom_sheet_micro_insurance) return new MicroInsuranceSheetBinding(component, view);
        if (layoutId == R.layout.item_help) return new ItemHelpBinding(component, view);
        if (layoutId == R.layout.component_search_text_view) return new SearchTextBinding(component, view);
        // The receipt screen is bound by BaseHistoryDetailBinding; its rows are listed just below.
        if (layoutId == R.layout.activity_receipt) return new BaseHistoryDetailBinding(component, view);
        // ReceiptActivity's rows: the receipt's additional items, discounts and debts (variable 125).
        if (layoutId == R.layout.item_receipt_additional || layoutId == R.layout.item_receipt_discount
                || layoutId == R.layout.item_history_ipva || layoutId == R.layout.item_history_fine
                || layoutId == R.layout.item_history_taxes) return new ItemRowBinding(component, view, 125);
        // BindingItemAdapter's rows (a row of a screen's own layout binds its item variable as ItemRowBinding).
        if (layoutId == R.layout.item_auto_recharge_value) return new ItemAutoRechargeValueBinding(component, view);
        if (layoutId == R.layout.item_states) return new ItemStatesBinding(component, view);
        if (layoutId == R.layout.item_vehicle_select) return new ItemVehicleSelectBinding(component, view);
        if (layoutId == R.layout.item_preferred_bank) return new ItemPreferredBankBinding(component, view);
        if (layoutId == R.layout.item_insurer) return new ItemInsurerBinding(component, view);
        // the insurer list and its expiry month picker (the insurer's screen opens them), the insurer quote's brand search
        if (layoutId == R.layout.activity_insurer_list) return new bindings.ActivityInsurerListBinding(component, view);
        if (layoutId == R.layout.activity_insurer_select_month) return new bindings.ActivityInsurerSelectMonthBinding(component, view);
        if (layoutId == R.layout.item_month) return new ItemRowBinding(component, view, 150);
        if (layoutId == R.layout.footer_pill_button) return new ItemRowBinding(component, view, 26);
        // the insurer landing screen, its insurer header and its categories
        if (layoutId == R.layout.activity_insurer) return new databinding.ActivityInsurerBinding(component, view);
        if (layoutId == R.layout.header_user_insurer) return new ItemRowBinding(component, view, 118);
        if (layoutId == R.layout.item_insurer_category) return new ItemRowBinding(component, view, 119);
        if (layoutId == R.layout.activity_insurer_quote_search_vehicle_brand) return new y7.ActivityInsurerQuoteSearchVehicleBrandBinding(component, view);
        // the inbox sheet and its messages
        if (layoutId == R.layout.bottom_sheet_inbox) return new databinding.BottomSheetInboxBinding(component, view);
        if (layoutId == R.layout.item_inbox) return new ItemInboxBinding(component, view);
        if (layoutId == R.layout.item_form_option) return new ItemFormOptionBinding(component, view);
        if (layoutId == R.layout.item_vehicle_model_fipe) return new ItemVehicleModelFipeBinding(component, view);
        if (layoutId == R.layout.item_fuel_pill) return new ItemFuelPillBinding(component, view);
        if (layoutId == R.layout.item_parts_maintenance) return new ItemPartsMaintenanceBinding(component, view);
        if (layoutId == R.layout.item_factors_list) return new ItemFactorsListBinding(component, view);
        if (layoutId == R.layout.item_factors_time) return new ItemFactorsTimeBinding(component, view);
        if (layoutId == R.layout.item_factors_bottom_sheet) return new ItemFactorsBottomSheetBinding(component, view);
        if (layoutId == R.layout.item_schedule) return new ItemScheduleBinding(component, view);
        if (layoutId == R.layout.item_combo_city) return new ItemComboCityBinding(component, view);
        if (layoutId == R.layout.item_city) return new ItemCityBinding(component, view);
        if (layoutId == R.layout.header_combo_city) return new HeaderComboCityBinding(component, view);
        if (layoutId == R.layout.footer_combo_city) return new FooterComboCityBinding(component, view);
        if (layoutId == R.layout.item_bank) return new ItemBankBinding(component, view);
        if (layoutId == R.layout.item_fine_of_vehicle) return new ItemFineOfVehicleBinding(component, view);
        if (layoutId == R.layout.item_vehicle_model) return new ItemVehicleModelBinding(component, view);
        // Both business-card layouts pass 26, the same number as footer_pill_button above.
        if (layoutId == R.layout.item_business_card) return new ItemRowBinding(component, view, 26);
        if (layoutId == R.layout.item_business_card_plans) return new ItemRowBinding(component, view, 26);
        if (layoutId == R.layout.item_automaker) return new ItemRowBinding(component, view, 9);
        // Address search rows pass 6, like the map search and proximity rows just below.
        if (layoutId == R.layout.item_search_address) return new ItemRowBinding(component, view, 6);
        // SearchMapActivity's address results and nearby places (variable 6), UserBalanceActivity's balance groups (252),
        // SearchAddressActivity's current-location header (no variable).
        if (layoutId == R.layout.item_map_search || layoutId == R.layout.item_proximity) return new ItemRowBinding(component, view, 6);
        if (layoutId == R.layout.item_user_balance_group) return new ItemUserBalanceGroupBinding(component, view);
        if (layoutId == R.layout.view_balance_group) return new databinding.BalanceGroupBinding(component, view);
        if (layoutId == R.layout.item_balance) return new ItemBalanceBinding(component, view);
        // SimpleBinding with 0 binds the header's views and sets no item on it.
        if (layoutId == R.layout.header_search_address) return new SimpleBinding(component, view, 0);
        if (layoutId == R.layout.item_card) return new ItemCardBinding(component, view);
        // Payment method rows use ItemRowBinding with 165.
        if (layoutId == R.layout.item_payment_method) return new ItemRowBinding(component, view, 165);
        if (layoutId == R.layout.item_address_route) return new ItemAddressRouteBinding(component, view);
        if (layoutId == R.layout.item_alternative_route) return new ItemAlternativeRouteBinding(component, view);
        if (layoutId == R.layout.item_step_route) return new ItemRowBinding(component, view, 236);
        if (layoutId == R.layout.item_traffic_restriction) return new ItemRowBinding(component, view, 261);
        if (layoutId == R.layout.item_vehicle_model_year) return new ItemRowBinding(component, view, 145);
        if (layoutId == R.layout.item_vehicle_model_version || layoutId == R.layout.item_vehicle_model_version_value) return new ItemRowBinding(component, view, 258);
        if (layoutId == R.layout.item_combo_basic_option) return new ItemRowBinding(component, view, 125);
        if (layoutId == R.layout.item_combo_form_option) return new ItemRowBinding(component, view, 125);
        if (layoutId == R.layout.item_combo_labs_option) return new ItemRowBinding(component, view, 134);
        if (layoutId == R.layout.item_pdf_view) return new PdfPageBinding(component, view);
        if (layoutId == R.layout.item_vehicle_version) return new ItemVehicleVersionBinding(component, view);
        if (layoutId == R.layout.item_fine_appeal) return new ItemFineAppealBinding(component, view);
        if (layoutId == R.layout.item_register_fuel_pill) return new ItemRegisterFuelPillBinding(component, view);
        if (layoutId == R.layout.component_item_text_edit) return new databinding.MaskedInputItem(component, view);
        if (layoutId == R.layout.item_gas_station) return new ItemGasStationBinding(component, view);
        // The two year-row layouts both pass 266.
        if (layoutId == R.layout.item_vehicle_year) return new ItemRowBinding(component, view, 266);
        if (layoutId == R.layout.footer_gas_station_location) return new ItemRowBinding(component, view, 1);
        if (layoutId == R.layout.item_vehicle_model_year_fipe) return new ItemRowBinding(component, view, 266);
        if (layoutId == R.layout.item_micro_insurance_coverage) return new ItemRowBinding(component, view, 45);
        if (layoutId == R.layout.activity_maintenance_dashboard) return new ActivityMaintenanceDashboardBinding(component, view);
        if (layoutId == R.layout.activity_micro_insurance_zip_code) return new MicroInsuranceZipCodeBinding(component, view);
        if (layoutId == R.layout.activity_micro_insurance_address) return new MicroInsuranceAddressBinding(component, view);
        if (layoutId == R.layout.activity_micro_insurance_phone) return new MicroInsurancePhoneBinding(component, view);
        if (layoutId == R.layout.activity_insurer_request_quote) return new InsurerQuoteBinding(component, view);
        if (layoutId == R.layout.activity_insurer_quote_search_vehicle_model) return new databinding.InsurerQuoteSearchBinding(component, view);
        if (layoutId == R.layout.activity_insurer_quote_search_value) return new databinding.InsurerQuoteSearchValueBinding(component, view);
        if (layoutId == R.layout.activity_insurer_quote_search_bank) return new databinding.InsurerQuoteSearchBankBinding(component, view);
        // The maintenance parts sheet is bound by FormFieldBinding, whose name does not follow the
        // layout's.
        if (layoutId == R.layout.bottom_sheet_maintenance_select_parts) return new FormFieldBinding(component, view);
        // parking
        if (layoutId == R.layout.activity_pix_payment) return new PixPaymentBinding(component, view);
        if (layoutId == R.layout.activity_activation) return new ActivityActivationBinding(component, view);
        // mobility: the traffic restriction's search.
        if (layoutId == R.layout.activity_traffic_restriction_search) return new databinding.ActivityTrafficRestrictionSearchBinding(component, view);
        // shell: the home's vehicle sheet and the shell screens' layouts.
        if (layoutId == R.layout.activity_main_plus) return new ActivityMainPlusBinding(component, view);
        if (layoutId == R.layout.activity_main) return new ActivityMainBinding(component, view);
        if (layoutId == R.layout.bottom_sheet_select_vehicle) return new bindings.SelectVehicleBinding(component, view);
        if (layoutId == R.layout.activity_nps) return new ActivityNpsBinding(component, view);
        if (layoutId == R.layout.activity_search_address) return new databinding.ActivitySearchAddressBinding(component, view);
        if (layoutId == R.layout.activity_search_map) return new databinding.ActivitySearchMapBinding(component, view);
        if (layoutId == R.layout.activity_send_email) return new SendMailBinding(component, view);
        if (layoutId == R.layout.activity_webview) return new databinding.ActivityWebviewBinding(component, view);
        if (layoutId == R.layout.dialog_cancel) return new databinding.DialogCancelBinding(component, view);
        if (layoutId == R.layout.activity_product_buy) return new ProductBuyBinding(component, view);
        // the buy dialog's sheets: its payment profiles (variable 164) and installments (146).
        if (layoutId == R.layout.item_payment_profile) return new PaymentProfileOptionBinding(component, view);
        if (layoutId == R.layout.item_installment_option) return new InstallmentOptionBinding(component, view);
        if (layoutId == R.layout.activity_zul_form_upload) return new databinding.ZulFormUploadBinding(component, view);
        if (layoutId == R.layout.item_upload_option) return new UploadOptionBinding(component, view);
        if (layoutId == R.layout.header_social_account) return new ItemRowBinding(component, view, 126);
        // The older vehicle detail form, its year rows (variable 285) and version rows (277).
        if (layoutId == R.layout.activity_register_vehicle_detail) return new bindings.RegisterVehicleDetailBinding(component, view);
        if (layoutId == R.layout.item_select_year) return new ItemRowBinding(component, view, 285);
        if (layoutId == R.layout.item_select_vehicle_version) return new ItemRowBinding(component, view, 277);
        if (layoutId == R.layout.item_social_account) return new ItemRowBinding(component, view, 206);
        if (layoutId == R.layout.footer_social_account_email) return new ItemRowBinding(component, view, 126);
        // Both loading layouts share LoadingBinding; the hang_in_there text view is looked up here
        // and handed to the constructor, and a layout without that id passes null.
        if (layoutId == R.layout.component_loading || layoutId == R.layout.component_loading_processing) {
            return new LoadingBinding(component, view, (TextView) view.findViewById(R.id.hang_in_there));
        }
        // Any layout id not tested above gets no binding from this mapper.
        return null;
    }

    /**
     * The binding of a layout whose binding class waits on classes of other parts (the build may
     * leave it out for now): found by name through its static bind(component, root), so that this
     * mapper compiles without it; a binding class without one is built by its (component, root)
     * constructor.
     */
    private static ViewDataBinding bindByName(String className, DataBindingComponent component, View view) {
        // The outer try turns every reflection failure, including a missing class, into
        // IllegalStateException carrying the cause.
        try {
            try {
                // getMethod finds only a public bind, inherited ones included; invoke with a null
                // receiver calls it as a static method, and an exception thrown inside bind
                // arrives wrapped in InvocationTargetException and so ends up in the outer catch.
                return (ViewDataBinding) Class.forName(className)
                        .getMethod("bind", DataBindingComponent.class, View.class)
                        .invoke(null, component, view);
            } catch (NoSuchMethodException e) {
                // Reached only when no such bind exists; getConstructor sees only a public
                // (component, root) constructor, and if that is missing too its
                // NoSuchMethodException falls through to the outer catch.
                return (ViewDataBinding) Class.forName(className)
                        .getConstructor(DataBindingComponent.class, View.class)
                        .newInstance(component, view);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No binding " + className, e);
        }
    }

    /** No layout of the app is a merge of several roots. */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A layout inflated from several roots gets null here.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Answers 0 for every tag, so a lookup that goes from a view's layout tag to a layout id
        // learns nothing from this mapper.
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // No variable id has a name here; every id maps to null.
        return null;
    }
}
