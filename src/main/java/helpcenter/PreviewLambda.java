/*
 * Runs one of thirty preview composables spread across the app's feature packages, chosen by a
 * type code fixed at construction, passing only a composer and flags. Every branch makes the same
 * call: it ORs bit 0 into the stored flags, passes the result through updateChangedFlags and
 * returns Unit.INSTANCE, so the branches differ only in which preview runs.
 */
package helpcenter;

public final class PreviewLambda implements kotlin.jvm.functions.Function2 {
    /**
     * Codes 0 to 28 each pick a fixed preview; any other value, including 29, negatives or
     * anything larger, runs the default branch.
     */
    public final int type;
    /**
     * Changed flags from the enclosing call; every preview here takes only these and a composer.
     */
    public final int changed;

    public PreviewLambda(int changed, int type) {
        // The constructor takes the flags first and the type second, the reverse of the field
        // order.
        this.type = type;
        this.changed = changed;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object composerValue, java.lang.Object changedValue) {
        int type = this.type;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerValue;
        ((java.lang.Integer) changedValue).intValue();
        switch (type) {
            case 0:
                // Code 0 is the only help center preview; the others live in other packages. For
                // example, changed 2 gives 2 | 1 = 3 before updateChangedFlags.
                ArticleSearchComposables.HelpCenterGeneralPreview(composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            case 1:
                // Codes 1 and 2 run the form register and upload options previews from
                // app.effects.
                app.effects.FormRegisterKt.FormRegisterPreview(composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            case 2:
                app.effects.ItemCardContent.UploadOptionsPreview(composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            case 3:
                // Codes 3 to 9 cover the field previews in app.model.fields, from credit card
                // issuer through vehicle model; cases are matched by value, so a new preview needs
                // an unused code and its own case.
                app.model.fields.FieldCreditCardIssuerKt.FieldCreditCardIssuerPreview(composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            case 4:
                app.model.fields.FieldDateKt.FieldDatePreview(composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            case 5:
                app.model.fields.FieldRadioKt.FieldRadioPreview(composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            case 6:
                app.model.fields.RoundedCheckKt.RoundedCheckPreview(composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            case 7:
                app.model.fields.FieldSelectKt.FieldSelectPreview(composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            case 8:
                // Code 8 sits on AnimatedItemsContent rather than a Kt holder like its neighbours,
                // but its call is the same.
                app.model.fields.AnimatedItemsContent.FieldSetPreview(composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            case 9:
                app.model.fields.FieldVehicleModelKt.FieldVehicleModelPreview(composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            case 10:
                // Code 10 is the only preview from app.animation.
                app.animation.AnimatedPanelContent.LoadingAnimatedSlidePreview(composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            case 11:
                // Codes 11 to 17 are the insurer and insurance previews in app.compose2.
                app.compose2.InsurerInformLandingKt.InsurerInformLandingPreview(composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            case 12:
                app.compose2.InsurerQuoteChatRequestedKt.InsurerQuoteChatRequestedPreview(composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            case 13:
                app.compose2.InsuranceComponents.InsuranceQuoteCreatePortoCardPreview(composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            case 14:
                app.compose2.InsurerQuoteDirectDebitKt.InsurerQuoteDirectDebitPreview(composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            case 15:
                app.compose2.InsuranceComponents2.InsuranceQuotePortoCardMoreInfoPreview(composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            case 16:
                // Codes 16 and 17 call previews on DetailsContent and InsurerComponents; the call
                // is the same as in the Kt holders.
                app.compose2.DetailsContent.InsurerQuoteResultDetailPreview(composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            case 17:
                app.compose2.InsurerComponents.InsurerVehicleModelDetailPreview(composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            case 18:
                // Codes 18 to 21 all call forgotpassword.ColumnSectionComposables: the form, the
                // report-problem dialog, the confirmation dialog and the success preview.
                forgotpassword.ColumnSectionComposables.ForgotPasswordFormPreview(composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            case 19:
                forgotpassword.ColumnSectionComposables.ForgotPasswordDialogReportProblemPreview(composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            case 20:
                forgotpassword.ColumnSectionComposables.ForgotPasswordDialogConfirmationPreview(composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            case 21:
                forgotpassword.ColumnSectionComposables.ForgotPasswordSuccessPreview(composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            case 22:
                // Codes 22 and 23 run previews from places, and 24 runs the parking place item
                // preview.
                places.ElectricRechargeListKt.ElectricRechargeListViewPreview(composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            case 23:
                places.HeaderTaxesKt.HeaderTaxesPreview(composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            case 24:
                parking.ParkingPlaceComposables.ParkingPlaceItemPreview(composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            case 25:
                // Codes 25 and 26 run the account user and OTP input previews from app.otp.view.
                app.otp.view.AccountUserView.AccountUserPreview(composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            case 26:
                app.otp.view.OtpInputComponents.OTPInputTextFieldsPreview(composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            case 27:
                // Codes 27 and 28 and the default all use OTPRequestCodeKt, covering the loading,
                // editable and non-editable states.
                app.otp.view.OTPRequestCodeKt.OTPRequestCodeScreenLoadingPreview(composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            case 28:
                app.otp.view.OTPRequestCodeKt.OTPRequestCodeViewEditablePreview(composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            default:
                // Reached by every code outside 0 to 28, so a mistyped or new code shows this
                // preview instead of failing.
                app.otp.view.OTPRequestCodeKt.OTPRequestCodeViewNonEditablePreview(composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
        }
    }
}
