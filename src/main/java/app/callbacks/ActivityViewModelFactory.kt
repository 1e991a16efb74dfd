/*
 * Builds the view model an activity asks for, choosing what to construct from an integer kind
 * fixed at construction rather than from the requested class. Each branch of create casts the
 * stored activity to the one type that kind expects and reaches the App through it. It then gets
 * an API object from App.serviceLocator, wraps it in a repository and passes the repository,
 * usually with a SavedStateHandle, to a new view model. Nothing is cached, so every call to create
 * builds a fresh API object and repository. Kinds 0 to 9 and 11 to 23 are matched directly; every
 * other value, 10 included, falls to the final branch.
 */
package app.callbacks

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.activity.clube.ClubeDashboardActivity
import br.com.dormerix.zonaazul.activity.clube.ClubeDetailsActivity
import br.com.dormerix.zonaazul.activity.FuelDashboardActivity
import br.com.dormerix.zonaazul.activity.fuel.FuelingCheckoutActivity
import br.com.dormerix.zonaazul.activity.fuel.FuelingCodeActivity
import br.com.dormerix.zonaazul.activity.fuel.FuelingHomeActivity
import br.com.dormerix.zonaazul.activity.fuel.FuelingReceiptActivity
import br.com.dormerix.zonaazul.activity.insurer.assistance.AssistanceCheckoutActivity
import br.com.dormerix.zonaazul.activity.insurer.assistance.HiredAssistanceActivity
import br.com.dormerix.zonaazul.activity.insurer.insurance.InsuranceListActivity
import br.com.dormerix.zonaazul.activity.insurer.insurance.InsurerDashboardActivity
import br.com.dormerix.zonaazul.activity.insurer.insurance.InsurerFormActivity
import br.com.dormerix.zonaazul.activity.insurer.insurance.InsurerSavedActivity
import br.com.dormerix.zonaazul.activity.tag.TagCheckoutActivity
import br.com.dormerix.zonaazul.activity.tag.TagDashboardActivity
import br.com.dormerix.zonaazul.activity.tag.TagDeliveryStatusActivity
import br.com.dormerix.zonaazul.activity.tag.TagPortabilityActivity
import br.com.dormerix.zonaazul.activity.tag.TagRechargeActivity
import br.com.dormerix.zonaazul.activity.tag.TagReleaseActivity
import br.com.dormerix.zonaazul.activity.tag.TagReplaceActivity
import br.com.dormerix.zonaazul.activity.tag.TagRequestActivity
import br.com.dormerix.zonaazul.activity.tag.TagRequestConfirmationActivity
import br.com.dormerix.zonaazul.activity.user.ForgotPasswordNewActivity
import br.com.dormerix.zonaazul.activity.user.OTPRequestCodeNewActivity
import br.com.jalravo.R
import api.AssistanceService
import api.LeadApi
import api.OtpApi
import api.PasswordApi
import app.clube.ClubeDashboardViewModel
import app.base.BaseActivity2
import app.common.ClubeRepository
import app.fueling.MultiTypeDelegate
import app.insurance.AssistanceViewModel
import app.insurance.FormViewModel
import app.insurance.InsuranceViewModel
import app.insurance.InsurerDashboardViewModel
import app.insurer.InsurerRepository
import app.otp.OtpRepository
import app.password.PasswordRepository
import app.phone.ContactSender
import app.phone.OtpViewModel
import app.session.FuelingCodeViewModel
import app.delegates.TypedDelegate as TagRepository
import db.TagOrderViewModel

/**
 * Holds only the kind and the activity, and create reads both on every call, so one instance
 * always yields the same view model class; a different kind or activity needs a new factory.
 */
class ActivityViewModelFactory : ViewModelProvider.Factory {

    // Selects which view model is built.
    val kind: Int

    // The owning activity.
    val source: Any

    /**
     * kind must agree with the activity's type.
     */
    constructor(activity: BaseActivity2, kind: Int) {
        // Stored without any range check; a value outside the matched kinds is only noticed in
        // create, where it reaches the final branch.
        this.kind = kind
        // Kept as Any and cast back to its concrete class inside each branch; the factory keeps
        // this activity reachable for as long as the factory itself is.
        source = activity
    }

    // The initializer-array form (kind 10, lifecycle's InitializerViewModelFactory): library internals, dropped.

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
        when (kind) {
            // modelClass is never consulted: the branch alone fixes the returned type and the as T
            // cast is unchecked, so a mismatch between the requested class and the kind is not
            // caught inside this method. Kind 0 builds AssistanceViewModel for
            // AssistanceCheckoutActivity.
            0 -> {
                // createSavedStateHandle reads the SavedStateRegistryOwner and ViewModelStoreOwner
                // entries of extras and throws IllegalArgumentException if either is absent, so
                // create must be reached through a provider whose extras carry both, as an
                // activity's default extras do.
                val savedStateHandle = extras.createSavedStateHandle()
                // The cast checks that kind and activity agree and gives access to application;
                // kind 0 paired with a HiredAssistanceActivity, for example, throws
                // ClassCastException here.
                val activity = source as AssistanceCheckoutActivity
                // Throws ClassCastException if the process's application object is not App; every
                // branch repeats this step.
                val app = activity.application as App
                // The assistance API is built from the assistance base URL resource and 90, then
                // created for the AssistanceService interface; this happens on every call, never
                // reusing an object from an earlier view model.
                val apiService =
                    (app.serviceLocator.buildService(
                        R.string.base_insurer_assistance_url,
                        90
                    ).create(
                        AssistanceService::class.java
                    ) as AssistanceService)
                // The assistance API goes into the second constructor slot with null in the first
                // and 1 last; kinds 4 to 7 fill the same class the other way round, with the
                // insurer API first, null second and 2 last.
                val repository = InsurerRepository(null, apiService, 1)
                AssistanceViewModel(repository, savedStateHandle) as T
            }

            // Kind 1 differs from kind 0 only in the activity it expects, HiredAssistanceActivity,
            // and in returning FormViewModel over the same kind of repository.
            1 -> {
                val savedStateHandle = extras.createSavedStateHandle()
                val activity = source as HiredAssistanceActivity
                val app = activity.application as App
                val apiService =
                    (app.serviceLocator.buildService(
                        R.string.base_insurer_assistance_url,
                        90
                    ).create(
                        AssistanceService::class.java
                    ) as AssistanceService)
                val repository = InsurerRepository(null, apiService, 1)
                FormViewModel(repository, savedStateHandle) as T
            }

            // Kind 2 expects ForgotPasswordNewActivity and returns ContactSender, built from the
            // repository alone with no SavedStateHandle passed in.
            2 -> {
                extras.createSavedStateHandle()
                val activity = source as ForgotPasswordNewActivity
                val app = activity.application as App
                // Uses the general base URL resource with 60, where the assistance branches use
                // their own URL resource with 90.
                val apiService =
                    (app.serviceLocator.buildService(
                        R.string.base_url,
                        60
                    ).create(
                        PasswordApi::class.java
                    ) as PasswordApi)
                val repository = PasswordRepository(apiService, 17)
                ContactSender(repository) as T
            }

            // Kind 3 mirrors kind 2 for OTPRequestCodeNewActivity, producing OtpViewModel over an
            // OtpRepository, again without a SavedStateHandle.
            3 -> {
                extras.createSavedStateHandle()
                val activity = source as OTPRequestCodeNewActivity
                val app = activity.application as App
                val apiService =
                    (app.serviceLocator.buildService(
                        R.string.base_url,
                        60
                    ).create(
                        OtpApi::class.java
                    ) as OtpApi)
                val repository = OtpRepository(apiService, 15)
                OtpViewModel(repository) as T
            }

            // Kinds 4 to 7 take the insurer API straight from serviceLocator.insurerApi() rather
            // than building it from a URL resource.
            4 -> {
                val savedStateHandle = extras.createSavedStateHandle()
                val activity = source as InsuranceListActivity
                val app = activity.application as App
                val apiService = app.serviceLocator.insurerApi()
                val repository = InsurerRepository(apiService, null, 2)
                InsuranceViewModel(repository, savedStateHandle) as T
            }

            // Kind 5 is the only insurer kind returning InsurerDashboardViewModel; kinds 4, 6 and
            // 7 return InsuranceViewModel.
            5 -> {
                val savedStateHandle = extras.createSavedStateHandle()
                val activity = source as InsurerDashboardActivity
                val app = activity.application as App
                val apiService = app.serviceLocator.insurerApi()
                val repository = InsurerRepository(apiService, null, 2)
                InsurerDashboardViewModel(repository, savedStateHandle) as T
            }

            // Kinds 6 and 7 repeat kind 4 exactly apart from the activity type the cast checks.
            6 -> {
                val savedStateHandle = extras.createSavedStateHandle()
                val activity = source as InsurerFormActivity
                val app = activity.application as App
                val apiService = app.serviceLocator.insurerApi()
                val repository = InsurerRepository(apiService, null, 2)
                InsuranceViewModel(repository, savedStateHandle) as T
            }

            7 -> {
                val savedStateHandle = extras.createSavedStateHandle()
                val activity = source as InsurerSavedActivity
                val app = activity.application as App
                val apiService = app.serviceLocator.insurerApi()
                val repository = InsurerRepository(apiService, null, 2)
                InsuranceViewModel(repository, savedStateHandle) as T
            }

            // Kinds 8 and 9 both build a LeadApi from the club base URL resource with 60, wrap it
            // in ClubeRepository with 23, and return ClubeDashboardViewModel.
            8 -> {
                val savedStateHandle = extras.createSavedStateHandle()
                val activity = source as ClubeDashboardActivity
                val app = activity.application as App
                val apiService =
                    (app.serviceLocator.buildService(
                        R.string.base_clube_url,
                        60
                    ).create(
                        LeadApi::class.java
                    ) as LeadApi)
                val repository = ClubeRepository(apiService, 23)
                ClubeDashboardViewModel(repository, savedStateHandle) as T
            }

            // Kind 9 repeats kind 8 for ClubeDetailsActivity, so the details and dashboard screens
            // receive view models of the same class.
            9 -> {
                val savedStateHandle = extras.createSavedStateHandle()
                val activity = source as ClubeDetailsActivity
                val app = activity.application as App
                val apiService =
                    (app.serviceLocator.buildService(
                        R.string.base_clube_url,
                        60
                    ).create(
                        LeadApi::class.java
                    ) as LeadApi)
                val repository = ClubeRepository(apiService, 23)
                ClubeDashboardViewModel(repository, savedStateHandle) as T
            }


            // No branch matches 10, so that kind goes to the final branch. Kind 11 expects
            // FuelDashboardActivity and takes its API from serviceLocator.fuelApi().
            11 -> {
                val savedStateHandle = extras.createSavedStateHandle()
                val activity = source as FuelDashboardActivity
                val app = activity.application as App
                val apiService = app.serviceLocator.fuelApi()
                val repository = MultiTypeDelegate(apiService, 27)
                // Kinds 11 to 15 all build FuelingCodeViewModel over a new fuel repository (MultiTypeDelegate) with the
                // same arguments; only the expected activity type changes.
                FuelingCodeViewModel(repository, savedStateHandle) as T
            }

            12 -> {
                val savedStateHandle = extras.createSavedStateHandle()
                val activity = source as FuelingCheckoutActivity
                val app = activity.application as App
                val apiService = app.serviceLocator.fuelApi()
                val repository = MultiTypeDelegate(apiService, 27)
                FuelingCodeViewModel(repository, savedStateHandle) as T
            }

            13 -> {
                val savedStateHandle = extras.createSavedStateHandle()
                val activity = source as FuelingCodeActivity
                val app = activity.application as App
                val apiService = app.serviceLocator.fuelApi()
                val repository = MultiTypeDelegate(apiService, 27)
                FuelingCodeViewModel(repository, savedStateHandle) as T
            }

            14 -> {
                val savedStateHandle = extras.createSavedStateHandle()
                val activity = source as FuelingHomeActivity
                val app = activity.application as App
                val apiService = app.serviceLocator.fuelApi()
                val repository = MultiTypeDelegate(apiService, 27)
                FuelingCodeViewModel(repository, savedStateHandle) as T
            }

            15 -> {
                val savedStateHandle = extras.createSavedStateHandle()
                val activity = source as FuelingReceiptActivity
                val app = activity.application as App
                val apiService = app.serviceLocator.fuelApi()
                val repository = MultiTypeDelegate(apiService, 27)
                FuelingCodeViewModel(repository, savedStateHandle) as T
            }

            // Kinds 16 to 23 and the final branch all build TagOrderViewModel from
            // serviceLocator.tollTagApi() wrapped in TagRepository, the import alias for
            // TypedDelegate, with 2 as second argument; only the expected activity differs.
            16 -> {
                val savedStateHandle = extras.createSavedStateHandle()
                val activity = source as TagCheckoutActivity
                val app = activity.application as App
                val apiService = app.serviceLocator.tollTagApi()
                val repository = TagRepository(apiService, 2)
                TagOrderViewModel(repository, savedStateHandle) as T
            }

            // The repository construction is repeated inside each branch, so every tag view model
            // gets its own repository and API object rather than a shared one.
            17 -> {
                val savedStateHandle = extras.createSavedStateHandle()
                val activity = source as TagDashboardActivity
                val app = activity.application as App
                val apiService = app.serviceLocator.tollTagApi()
                val repository = TagRepository(apiService, 2)
                TagOrderViewModel(repository, savedStateHandle) as T
            }

            18 -> {
                val savedStateHandle = extras.createSavedStateHandle()
                val activity = source as TagDeliveryStatusActivity
                val app = activity.application as App
                val apiService = app.serviceLocator.tollTagApi()
                val repository = TagRepository(apiService, 2)
                TagOrderViewModel(repository, savedStateHandle) as T
            }

            19 -> {
                val savedStateHandle = extras.createSavedStateHandle()
                val activity = source as TagPortabilityActivity
                val app = activity.application as App
                val apiService = app.serviceLocator.tollTagApi()
                val repository = TagRepository(apiService, 2)
                TagOrderViewModel(repository, savedStateHandle) as T
            }

            20 -> {
                val savedStateHandle = extras.createSavedStateHandle()
                val activity = source as TagRechargeActivity
                val app = activity.application as App
                val apiService = app.serviceLocator.tollTagApi()
                val repository = TagRepository(apiService, 2)
                TagOrderViewModel(repository, savedStateHandle) as T
            }

            21 -> {
                val savedStateHandle = extras.createSavedStateHandle()
                val activity = source as TagReleaseActivity
                val app = activity.application as App
                val apiService = app.serviceLocator.tollTagApi()
                val repository = TagRepository(apiService, 2)
                TagOrderViewModel(repository, savedStateHandle) as T
            }

            22 -> {
                val savedStateHandle = extras.createSavedStateHandle()
                val activity = source as TagReplaceActivity
                val app = activity.application as App
                val apiService = app.serviceLocator.tollTagApi()
                val repository = TagRepository(apiService, 2)
                TagOrderViewModel(repository, savedStateHandle) as T
            }

            23 -> {
                val savedStateHandle = extras.createSavedStateHandle()
                val activity = source as TagRequestActivity
                val app = activity.application as App
                val apiService = app.serviceLocator.tollTagApi()
                val repository = TagRepository(apiService, 2)
                TagOrderViewModel(repository, savedStateHandle) as T
            }

            else -> {
                // Reached by every kind not matched above: negatives, 10, and 24 or higher. With
                // kind 10 and a FuelingHomeActivity, for instance, execution arrives here and the
                // cast on the next line throws.
                val savedStateHandle = extras.createSavedStateHandle()
                // Only TagRequestConfirmationActivity passes this cast; any other activity
                // reaching the final branch throws ClassCastException before any API object is
                // built.
                val activity = source as TagRequestConfirmationActivity
                val app = activity.application as App
                val apiService = app.serviceLocator.tollTagApi()
                val repository = TagRepository(apiService, 2)
                TagOrderViewModel(repository, savedStateHandle) as T
            }
        }
}
