/*
 * Shows the results of a visual search query and a search bar for changing it. onCreate reads
 * services and builds a ResultsViewModel from the fragment arguments; onViewCreated binds the
 * views, observes its searchBarState and resultsViewState LiveData, and then calls initSearch.
 * Result states turn into a loading bar, an error toast, or a search fragment placed in a child
 * container. That fragment is kept in scxFragmentInstance, and the web-context methods forward to
 * it when they can. Search bar states pick an image pill, plain text, or a reformulation flow with
 * suggestion pills, and taps open search entry through a built intent.
 */
package com.amazon.vsearch.lens.mshop.features.camerasearch.mim.results

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.amazon.mShop.chrome.bottomSearchBar.BottomSearchBarService
import com.amazon.mShop.mash.api.MShopMASHService
import com.amazon.mShop.rendering.FragmentGenerator
import com.amazon.mShop.rendering.MShopBaseFragment
import com.amazon.mShop.searchentry.api.SearchEntryService
import com.amazon.mShop.searchscope.api.SearchScopeService
import com.amazon.mShop.util.DebugUtil.Log
import com.amazon.mShop.web.MShopWebFragmentGenerator
import com.amazon.mShop.web.MShopWebMigrationContext
import com.amazon.mShop.web.MShopWebView
import com.amazon.mShop.web.MShopWebViewClient
import com.amazon.mobile.mash.MASHWebView
import com.amazon.mobile.mash.api.NavigationParameters
import com.amazon.mobile.mash.navigate.FragmentStack
import com.amazon.mobile.mash.navigate.MASHNavigationDelegate
import com.amazon.mshop.sentry.api.SearchEntryViewService
import com.amazon.mshopsearch.api.SearchIntentBuilder
import com.amazon.mshopsearch.api.SearchService
import com.amazon.platform.navigation.api.NavigationService
import com.amazon.platform.navigation.api.state.NavigationOrigin
import com.amazon.platform.navigation.api.state.NavigationStackInfo
import com.amazon.platform.navigation.api.state.NavigationStateChangeResultHandler
import com.amazon.platform.service.ShopKitProvider
import com.amazon.vsearch.lens.api.LensManager
import com.amazon.vsearch.lens.mshop.LensRootFragment
import com.amazon.vsearch.lens.mshop.features.camerasearch.mim.results.metrics.MIMMetricLogger
import com.amazon.vsearch.lens.mshop.features.camerasearch.mim.results.models.ErrorKind
import com.amazon.vsearch.lens.mshop.features.camerasearch.mim.results.models.ResultsViewModel
import com.amazon.vsearch.lens.mshop.features.camerasearch.mim.results.models.ResultsViewModel.Companion.ResultsViewModelFactory
import com.amazon.vsearch.lens.mshop.features.camerasearch.mim.results.models.ResultsViewState
import com.amazon.vsearch.lens.mshop.features.camerasearch.mim.results.models.SearchBarState
import com.amazon.vsearch.lens.mshop.features.camerasearch.suggestionpills.SuggestionPill
import com.amazon.vsearch.lens.mshop.features.camerasearch.suggestionpills.SuggestionPillClickListener
import com.amazon.vsearch.lens.mshop.features.camerasearch.suggestionpills.SuggestionPillListView
import com.amazon.vsearch.lens.mshop.features.camerasearch.suggestionpills.model.SuggestionPillsData
import com.amazon.vsearch.lens.mshop.features.camerasearch.suggestionpills.model.SuggestionPillsPageType
import com.amazon.vsearch.lens.mshop.features.camerasearch.suggestionpills.model.SuggestionScrollPositionSharedViewModel
import com.amazon.vsearch.lens.mshop.features.camerasearch.utils.SuggestionsTextMatchingUtil
import com.amazon.vsearch.lens.mshop.utils.weblabs.LensWeblabHelper
import com.amazon.vsearch.lens.mshop.utils.weblabs.WeblabUtils
import com.amazon.vsearch.lens.ui.R
import com.amazon.vsearch.mshoplib.api.lens.A9VSLensService
import com.amazon.vsearch.mshoplib.api.mim.A9VSImagePillActionListener

import org.apache.cordova.CordovaInterface

/**
 * Shows the search results of a MIM visual search query, with a search bar for reformulating the query.
 */
class MIMSearchResultsFragment : MShopBaseFragment(), MShopWebMigrationContext, SuggestionPillClickListener {

    /**
     * Set in onCreate; later supplies the lens manager, image pill rendering and the Lens root
     * generator used by navigateBack.
     */
    private lateinit var lensService: A9VSLensService
    private lateinit var viewModel: ResultsViewModel
    private lateinit var backIcon: View
    private lateinit var imagePillContainer: ViewGroup
    private lateinit var searchBarView: ViewGroup
    private lateinit var searchText: TextView
    /**
     * Null until showResults commits a search fragment. getWebView, getUrl and launchUrl forward
     * to it only while it implements MShopWebMigrationContext.
     */
    private var scxFragmentInstance: Fragment? = null
    private lateinit var loadingIndicator: View
    private lateinit var errorToastContainer: View
    private lateinit var errorToastTextView: TextView
    /**
     * Every metric call goes through ?., so nothing is logged while this is null.
     */
    private var mimMetricLogger: MIMMetricLogger? = null
    /**
     * Read once in onCreate. It picks the layout and is also passed to metrics as the string
     * "true" or "false".
     */
    private var isBottomSearchBarEnabled = false
    private var isSearchEntrySearchBarAtBottom = false
    private lateinit var suggestionPillsViewContainer: ViewGroup
    private var suggestionPillListView: SuggestionPillListView? = null
    /**
     * Replaced in showSuggestionPills by the MIM_SUGGESTION_PILL_LIST argument, or by an empty
     * list when that key is absent.
     */
    private var pillsList = arrayListOf<String>()
    /**
     * Scoped to the host activity, so other fragments of the same activity share the saved pill
     * scroll position. Null until showSuggestionPills runs with its experiment enabled and an
     * activity attached.
     */
    private var suggestionScrollPositionSharedViewModel: SuggestionScrollPositionSharedViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lensService = ShopKitProvider.getService(A9VSLensService::class.java)
        // Falls back to an empty Bundle, so the metric logger and the factory never get a null
        // argument bundle.
        val args = arguments ?: Bundle()
        mimMetricLogger = MIMMetricLogger.createMIMMetricLoggerFromBundle(args)
        val lensManager: LensManager = lensService.getLensManagerInstance(activity)
        // ViewModelProviders keeps one ResultsViewModel per fragment across configuration changes.
        // The factory runs only when none exists yet, so later argument changes do not reach an
        // existing model.
        viewModel = ViewModelProviders.of(
            this,
            ResultsViewModelFactory(arguments = args, lensManager = lensManager)
        ).get(ResultsViewModel::class.java)
        // Both service flags are read once here, so a change after creation is not picked up by
        // this instance.
        isBottomSearchBarEnabled =
            ShopKitProvider.getService(BottomSearchBarService::class.java).isBottomSearchBarEnabled()
        isSearchEntrySearchBarAtBottom = ShopKitProvider.getService(SearchEntryService::class.java)
            .isSearchEntrySearchBarAtBottom()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Whichever layout is chosen, onViewCreated looks up the same set of view ids in it.
        val mimContainerUI =  if (isBottomSearchBarEnabled) {
            R.layout.a9vs_lens_search_mim_results_container_bottom_search
        } else {
            R.layout.a9vs_lens_search_mim_results_container
        }
        return inflater.inflate(mimContainerUI, container, false)
    }

    /**
     * Uses the same path as the back icon: logs the metric, navigates itself, and reports the
     * press as handled by returning true.
     */
    override fun onBackPressed(): Boolean {
        logBackTappedFromSearchResultsPageMetric()
        navigateBack()
        return true
    }

    private fun logBackTappedFromSearchResultsPageMetric() {
        mimMetricLogger?.logSRBackTappedFrom(isBottomSearchBarEnabled.toString())
    }

    private fun showImagePill(queryId: String?, decryptionKey: String?, cxReformulationEnabled: Boolean) {
        // Returns early when either value is null, empty or whitespace only. No pill is rendered
        // and the search bar keeps its current content.
        if (queryId.isNullOrBlank() || decryptionKey.isNullOrBlank()) return

        // The listener only records outcomes. A successful render logs the text box as shown with
        // the uiMode current at that moment.
        val a9vsImagePillActionListener = object : A9VSImagePillActionListener {
            override fun onImagePillRenderSuccess() {
                mimMetricLogger?.logSRimgTextBoxShown(uiMode)
            }

            override fun onImagePillRenderFailed() {
                Log.d(TAG, "onImagePillRenderFailed: ")
            }

            override fun onImagePillDeleted() {
                Log.d(TAG, "onImagePillDeleted: ")
            }
        }

        // cxReformulationEnabled is true only when called from
        // setupSearchBarForMIMReformulationFlow.
        lensService.renderImagePillForVSQuery(
            imagePillContainer,
            createImagePillViewParams(queryId, decryptionKey),
            a9vsImagePillActionListener,
            false,
            cxReformulationEnabled
        )
    }

    /**
     * Worked out from the view model on every read, so each metric carries the mode current at
     * call time. Reading it before onCreate would hit the uninitialised viewModel.
     */
    val uiMode: String
        get() = if (viewModel.isInReformulationMode()) {
            "product_search_reformulation"
        } else {
            "product_search"
        }

    /**
     * Adds the search fragment that renders the results.
     */
    private fun showResults(resultsViewState: ResultsViewState.Success) {
        // If getSearchFragment or the transaction throws, the catch logs an SCXResultsError metric
        // and renderError hides the loader and shows the error toast.
        val searchCXQuery = resultsViewState.createSearchCXQuery()
        try {
            // Keywords become an empty string whenever asins is non-null and non-empty. For
            // example, one ASIN with keywords "shoe" sends "", while null or empty asins sends
            // "shoe".
            val searchFragment: Fragment =
                ShopKitProvider.getService(SearchService::class.java).getSearchFragment(
                    context,
                    searchCXQuery,
                    if (!resultsViewState.asins.isNullOrEmpty()) "" else resultsViewState.searchKeywords,
                    resultsViewState.refMarker,
                    false
                )
            // The loader is hidden only after the search fragment was built without throwing.
            loadingIndicator.visibility = View.GONE
            // Host the search fragment in the results container.
            childFragmentManager.beginTransaction()
                .replace(R.id.a9vs_scx_results_fragment_container, searchFragment)
                .commit()
            // commit() runs the transaction asynchronously. This reference is set straight away,
            // so forwarding methods may reach the fragment before it is attached.
            scxFragmentInstance = searchFragment
            // The results-displayed metric is logged only in reformulation mode. The plain search
            // flow logs nothing here.
            if (viewModel.isInReformulationMode()) {
                val winningMetricAlias = resultsViewState.winningMetricAlias
                mimMetricLogger?.logResultsDisplayed(
                    resultsViewState.vsQueryID,
                    uiMode,
                    winningMetricAlias
                )
            }
        } catch (e: Exception) {
            Log.e(TAG, "Exception while adding web search fragment.", e)
            logProcessingErrorMetric(ErrorKind.SCXResultsError.toString())
            renderError()
        }
    }

    private fun showLoadingIndicator() {
        loadingIndicator.visibility = View.VISIBLE
        // Logs the reformulation-started metric on every Loading state, whatever the current mode.
        mimMetricLogger?.logSRReformulationStarted()
    }

    /**
     * Leaves any search fragment already in the results container in place and only changes the
     * loader and toast visibility.
     */
    private fun renderError() {
        loadingIndicator.visibility = View.GONE
        errorToastTextView.setText(R.string.mim_something_went_wrong_try_again)
        errorToastContainer.visibility = View.VISIBLE
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lock the screen orientation to portrait.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        backIcon = view.findViewById(R.id.a9vs_search_results_app_bar_back)
        imagePillContainer =
            view.findViewById(R.id.a9vs_search_results_app_bar_search_bar_image_pill_container)
        searchBarView = view.findViewById(R.id.a9vs_search_results_app_bar_search_bar)
        searchText = view.findViewById(R.id.a9vs_search_results_app_bar_search_bar_add_text_view)
        loadingIndicator = view.findViewById(R.id.a9vs_app_bar_progress_bar_container)
        errorToastContainer = view.findViewById(R.id.a9vs_search_results_error_container)
        errorToastTextView = view.findViewById(R.id.a9vs_search_results_error_toast_text_view)
        suggestionPillsViewContainer = view.findViewById(R.id.a9vs_attribute_pills_container)
        // The back icon shares onBackPressed's metric and navigation path.
        backIcon.setOnClickListener {
            logBackTappedFromSearchResultsPageMetric()
            navigateBack()
        }

        // Null values are ignored. A LiveData that already holds a value delivers it on
        // registration, so an existing state is rendered again when the view is recreated.
        viewModel.searchBarState.observe(this, { searchBarState ->
            searchBarState?.let { setupSearchBar(searchBarState = it) }
        })

        viewModel.resultsViewState.observe(this, { resultsViewState ->
            resultsViewState?.let { setupResultsView(it) }
        })

        // Runs after both observers are registered, so states emitted by the search start reach
        // them.
        viewModel.initSearch()
    }

    /**
     * Loading is matched by equality as a single value, Error and Success by type. Any other state
     * is ignored.
     */
    private fun setupResultsView(resultsViewState: ResultsViewState) {
        if (resultsViewState is ResultsViewState.Error) {
            Log.e(TAG, "setupResultsView: error ${resultsViewState.errorKind}")
            logProcessingErrorMetric(resultsViewState.errorKind.toString())
            renderError()
        } else if (resultsViewState == ResultsViewState.Loading) {
            showLoadingIndicator()
        } else if (resultsViewState is ResultsViewState.Success) {
            showResults(resultsViewState)
        }
    }

    /**
     * Packs the query id and decryption key under two fixed keys for renderImagePillForVSQuery.
     */
    private fun createImagePillViewParams(queryId: String?, decryptionKey: String?): Bundle {
        return Bundle().apply {
            putString("MIM_ORIGINAL_QUERY_ID", queryId)
            putString(
                "MIM_ORIGINAL_QUERY_DECRYPTION_KEY",
                decryptionKey
            )
        }
    }

    /**
     * Priority is reformulation, then image pill, then text. The reformulation branch returns
     * early and sets its own click listener, so the text-reformulation listener below applies only
     * to the other two branches.
     */
    private fun setupSearchBar(searchBarState: SearchBarState) {
        if (searchBarState.shouldAllowMIMReformulation) {
            setupSearchBarForMIMReformulationFlow(searchBarState = searchBarState)
            return
        } else if (searchBarState.shouldShowImagePill) {
            // Clears the text so that only the image pill fills the bar.
            searchText.text = null
            searchText.setTextColor(
                resources.getColor(
                    R.color.a9vs_search_results_app_bar_search_bar_add_text_view_color,
                    null
                )
            )
            showImagePill(searchBarState.queryID, searchBarState.decryptionKey, false)
        } else {
            // A blank keyword shows a default prompt string in the hint colour; otherwise the
            // keyword is shown in black. Both paths log the text box as shown.
            if (searchBarState.displayKeyword.isNullOrBlank()) {
                searchText.text = getString(R.string.lens_search_amazon)
                searchText.setTextColor(
                    resources.getColor(
                        R.color.a9vs_search_results_app_bar_search_bar_add_text_view_color,
                        null
                    )
                )
                mimMetricLogger?.logSRtextBoxShown(uiMode)
            } else {
                searchText.text = searchBarState.displayKeyword
                searchText.setTextColor(Color.BLACK)
                mimMetricLogger?.logSRtextBoxShown(uiMode)
            }
        }
        // Without this flag the bar gets no click listener here. With an image pill the query is
        // null, so search entry opens empty. A keyword of "lamp" opens it prefilled with "lamp".
        if (searchBarState.shouldAllowTextReformulation) {
            searchBarView.setOnClickListener {
                val queryText =
                    if (searchBarState.shouldShowImagePill) null else searchBarState.displayKeyword
                val args = Bundle().apply {  putBoolean("MIM_SHOULD_LOG_SEARCH_SUBMIT", true) }
                launchSearchEntry(queryText, args)
            }
        }
    }

    /**
     * Renders the image pill with reformulation enabled, then the suggestion pills, then the
     * keyword or a prompt.
     */
    private fun setupSearchBarForMIMReformulationFlow(searchBarState: SearchBarState) {
        showImagePill(searchBarState.queryID, searchBarState.decryptionKey, true)
        // showSuggestionPills reads viewModel.searchBarState.value itself. Since this runs from
        // the observer, that value is the state being set up.
        showSuggestionPills()
        if (!searchBarState.displayKeyword.isNullOrBlank()) {
            searchText.text = searchBarState.displayKeyword
            searchText.setTextColor(Color.BLACK)
        } else {
            setupSearchBarWithPrompt()
        }
        // Saves the pill strip's current scroll position before reading it back. When the strip
        // exists, the value passed on is its live position; otherwise it is the last saved value,
        // or 0.
        searchBarView.setOnClickListener {
            suggestionPillListView?.let {
                val currentScrollPosition = it.getCurrentScrollPosition()
                suggestionScrollPositionSharedViewModel?.saveScrollPosition(currentScrollPosition)
            }
            mimMetricLogger?.logProductSearchOTOnTapPageDisplayed(
                "searchBar",
                isSearchEntrySearchBarAtBottom.toString()
            )
            val searchText = searchBarState.displayKeyword
            val scrollPosition = suggestionScrollPositionSharedViewModel?.scrollPosition?.value ?: 0
            // A null keyword becomes "" in the entry parameters, while launchSearchEntry still
            // gets null as its query.
            val args = searchBarState.createSearchEntryParams(searchText ?: "", scrollPosition, false)
            launchSearchEntry(searchText, args)
        }
    }

    private fun setupSearchBarWithPrompt() {
        // The experiment check only chooses which of two placeholder strings is shown; both use
        // the same hint colour.
        if (WeblabUtils.isExperimentWeblabEnabled("VSAR_CS_MIM_ANDROID_PROMPT_TEXT_704731", true)) {
            searchText.text = getString(R.string.mim_search_text_placeholder_2)
        } else {
            searchText.text = getString(R.string.mim_search_text_placeholder)
        }
        searchText.setTextColor(
            resources.getColor(
                R.color.a9vs_search_results_app_bar_search_bar_add_text_view_color,
                null
            )
        )
    }

    /**
     * Returns null, so no custom web view client is supplied.
     */
    override fun createWebViewClient(cordova: CordovaInterface?, webView: MASHWebView?): MShopWebViewClient? {
        return null
    }

    /**
     * Non-null only while the hosted results fragment implements MShopWebMigrationContext; before
     * showResults this is always null.
     */
    override fun getWebView(): MShopWebView? {
        if (scxFragmentInstance is MShopWebMigrationContext) {
            val fragment = scxFragmentInstance as MShopWebMigrationContext
            return fragment.webView
        }
        return null
    }

    override fun getFragmentStack(): FragmentStack? {
        return null
    }

    /**
     * Forwards to the hosted fragment when possible, otherwise pushes a web fragment for the URL
     * onto the current navigation stack. Any Throwable here is swallowed after an MShopNav error
     * metric, while push failures reported later reach only the log.
     */
    override fun launchUrl(url: String?, navigationOrigin: NavigationOrigin?) {
        try {
            if (scxFragmentInstance is MShopWebMigrationContext) {
                val fragment = scxFragmentInstance as MShopWebMigrationContext
                fragment.launchUrl(url, navigationOrigin)
            } else {
                Log.w(TAG, "Manually launching url since SCX fragment may be null (" + scxFragmentInstance + ") - " + url)
                val navigationService = ShopKitProvider.getService(NavigationService::class.java)
                navigationService.push(
                    MShopWebFragmentGenerator(NavigationParameters.get(url)),
                    NavigationStackInfo.CURRENT,
                    navigationOrigin ?: NavigationOrigin(MIMSearchResultsFragment::class.java),
                    object : NavigationStateChangeResultHandler {
                        override fun onSuccess(successInfo: Bundle) {}
                        override fun onError(error: Exception) {
                            Log.e(TAG, " failed to invoke NavigationService.push for $url", error)
                        }
                    })
            }
        } catch (throwable: Throwable) {
            logProcessingErrorMetric(ErrorKind.MShopNav.toString())
        }
    }

    override fun getUrl(): String? {
        if (scxFragmentInstance is MShopWebMigrationContext) {
            val fragment = scxFragmentInstance as MShopWebMigrationContext
            return fragment.url
        }
        return null
    }

    override fun setReturnToUrl(url: String?) {
        // no - op
    }

    /**
     * Always false; together with the no-op setReturnToUrl, this fragment keeps no return URL.
     */
    override fun isEmptyAwaitingReturnToUrl(): Boolean {
        return false
    }

    override fun pendingForSignResultTriggeredByShowLoginDialogAPI() {
        // no - op
    }

    /**
     * Looks up the service on every call instead of caching the delegate.
     */
    override fun getNavigationDelegate(): MASHNavigationDelegate {
        val mShopMASHService = ShopKitProvider.getService(MShopMASHService::class.java)
        return mShopMASHService.getMASHNavigationDelegate()
    }

    override fun onUnhandledGoback() {
        // no - op
    }

    /**
     * Gated by an experiment flag; when it is off, the container, the list and the shared scroll
     * model are all left untouched.
     */
    private fun showSuggestionPills() {
        if (!LensWeblabHelper.isAttributePillsWeblabEnabled(false)) {
            // no-op if weblab is not enabled
            return
        }
        // The shared model is fetched before the list is checked, so the search bar click can
        // still read its saved position when there are no pills.
        suggestionScrollPositionSharedViewModel = activity?.let {
            ViewModelProviders.of(
                it
            ).get(SuggestionScrollPositionSharedViewModel::class.java)
        }
        pillsList =
            arguments?.getStringArrayList("MIM_SUGGESTION_PILL_LIST") ?: arrayListOf()
        // With no pills, no list view is created, and suggestionPillListView keeps whatever value
        // it had.
        if (pillsList.isEmpty()) {
            return
        }
        // Defaults to true when the key is absent. Resetting stores 0, so the strip starts at its
        // first pill.
        val resetPillScrollPositionAtStart =
            arguments?.getBoolean("MIM_RESET_PILL_SCROLL_POSITION", true)
        if (resetPillScrollPositionAtStart!!) {
            suggestionScrollPositionSharedViewModel?.saveScrollPosition(0)
        }
        val searchBarState = viewModel.searchBarState.value
        val existingSearchEntryText = searchBarState?.displayKeyword
        val scrollPosition = suggestionScrollPositionSharedViewModel?.scrollPosition?.value ?: 0

        // Null when there is no keyword; otherwise it holds the pill values that the utility
        // matches against the current text.
        val selectedPills =
            existingSearchEntryText?.let {
                SuggestionsTextMatchingUtil.findMatchedSuggestionValues(
                    pillsList, it
                )
            }

        val suggestionPillsData =
            SuggestionPillsData(pillsList, selectedPills, scrollPosition, existingSearchEntryText)

        // A fresh view is built on each call with its own logger from the arguments. The container
        // is cleared before adding, so repeated search bar states do not stack views.
        suggestionPillListView =
            context?.let {
                SuggestionPillListView(
                    context = it,
                    attrs = null,
                    suggestionPillsPageType = SuggestionPillsPageType.MIM_SEARCH_RESULT_PAGE,
                    clickListener = this,
                    mimMetricLogger = MIMMetricLogger.createMIMMetricLoggerFromBundle(
                        arguments
                    )
                )
            }
        suggestionPillListView?.renderAttributePillsListView(suggestionPillsData)
        // Restores the shared position, which is 0 after a reset or the value saved before search
        // entry was opened.
        suggestionPillListView?.scrollToPosition(scrollPosition)
        mimMetricLogger?.logSRPillsDisplayed(isBottomSearchBarEnabled.toString())
        suggestionPillsViewContainer.visibility = View.VISIBLE
        suggestionPillsViewContainer.removeAllViews()
        suggestionPillsViewContainer.addView(suggestionPillListView)
    }

    /**
     * Builds the new query from the tapped pill. Empty text plus pill "red" gives "red"; "shoes"
     * plus "red" gives "shoes red"; text that contains the pill text has it removed. The contains
     * test is a plain substring match.
     */
    override fun onSuggestionPillTap(
        currentPosition: Int,
        suggestionPill: SuggestionPill
    ) {
        val displayKeyword =
            viewModel.searchBarState.value?.displayKeyword
        val searchEntryText = when {
            displayKeyword.isNullOrEmpty() -> {
                // render selected pill
                suggestionPill.pillText.toString()
            }
            displayKeyword.contains(suggestionPill.pillText.toString()) -> {
                // unselect pill
                SuggestionsTextMatchingUtil.removeUnselectedPillTextFromSearchEntry(
                    suggestionPill.pillText,
                    displayKeyword
                )
            }
            else -> {
                // append selected pill
                displayKeyword + " ${suggestionPill.pillText}"
            }
        }
        // Falls back to 0 when no pill strip was created.
        val resultsPageScrollPosition = suggestionPillListView?.getCurrentScrollPosition() ?: 0
        // If the view model has no search bar state, the tap is dropped before the metric is
        // logged or search entry opens.
        val args =
            viewModel.searchBarState.value?.createSearchEntryParams(
                searchText = searchEntryText,
                resultsPageScrollPosition = resultsPageScrollPosition,
                withReturnToResultsPage = false
            ) ?: return
        mimMetricLogger?.logProductSearchOTOnTapPageDisplayed(
            "pill",
            isSearchEntrySearchBarAtBottom.toString()
        )
        launchSearchEntry(searchText = searchEntryText, args = args)
    }

    /**
     * Outside reformulation mode, if the Lens root has already been destroyed, it is rebuilt so
     * the user has somewhere to go back to; otherwise the fragment just calls finish().
     */
    private fun navigateBack() {
        // If Lens has already been destroyed outside of reformulation mode,
        // recreate it so the user has somewhere to go back to.
        if (viewModel.isInReformulationMode() || !LensRootFragment.isDestroyed) {
            finish()
        } else {
            Log.d(TAG, "navigateBack: Lens CX has been destroyed already! creating a new one to take user back")
            val navigationService = ShopKitProvider.getService(
                NavigationService::class.java
            )

            // The root generator is requested with an empty argument bundle.
            val lensRootFragmentGenerator: FragmentGenerator? = ShopKitProvider.getService(
                A9VSLensService::class.java
            ).getLensRootFragmentGenerator(Bundle())

            val topOfTheStack = NavigationStackInfo.CURRENT

            // Pop all screens to the root
            navigationService.popToRoot(topOfTheStack, null)

            // Pushed onto the current stack after popToRoot, so the new Lens root sits directly
            // above that stack's root. A failed push logs an MShopNav error metric.
            navigationService.push(lensRootFragmentGenerator,
                topOfTheStack,
                NavigationOrigin(MIMSearchResultsFragment::class.java),
                object : NavigationStateChangeResultHandler {
                    override fun onSuccess(resultInfo: Bundle) {
                        Log.d(TAG, "NavigationStateChangeResultHandler onSuccess")
                    }
                    override fun onError(throwable: java.lang.Exception) {
                        Log.e(TAG, "onError: ", throwable)
                        logProcessingErrorMetric(ErrorKind.MShopNav.toString())
                    }
                })
        }
    }

    /**
     * Every caller here passes only the description, so clientLabel is always null. uiMode is read
     * at logging time.
     */
    private fun logProcessingErrorMetric(errorDescription:String, clientLabel: String? = null) {
        mimMetricLogger?.logModeProcessErrorDisplayed(errorDescription, clientLabel, uiMode)
    }

    /**
     * Builds a search intent with the search entry view shown, the initial query selected and a
     * fixed click-stream origin. It marks both launch extras false, adds search scoping, and hands
     * the intent with args to the search entry service. requireContext throws when the fragment is
     * detached; that and any other Throwable become a debug log and a SearchEntryError metric.
     */
    private fun launchSearchEntry(searchText: String?, args: Bundle) {
        try {
            val searchQueryIntentBuilder: SearchIntentBuilder =
                SearchIntentBuilder(requireContext())
                    .showSearchEntryView(true)
                    .selectInitialQuery(true)
                    .query(searchText)
                    .clickStreamOrigin("mshop_ap_am_fl")
            val intent: Intent =
                ShopKitProvider.getService(SearchService::class.java).buildSearchIntent(
                    searchQueryIntentBuilder
                )
            intent.putExtra(SEARCH_ACTIVITY_LAUNCH, false)
            intent.putExtra(SEARCH_ACTIVITY_LAUNCH_PUBLIC_URL, false)
            val searchScopeService = ShopKitProvider.getService(
                SearchScopeService::class.java
            )
            searchScopeService.addSearchScoping(context, intent)
            searchScopeService.bindToIntent(intent)
            val searchEntryViewService = ShopKitProvider.getService(
                SearchEntryViewService::class.java
            )
            searchEntryViewService.showSearchEntry(
                intent,
                args,
                NavigationOrigin(MIMSearchResultsFragment::class.java)
            )
        } catch (throwable: Throwable) {
            Log.d(TAG, "launchSearchEntry: $throwable")
            logProcessingErrorMetric(ErrorKind.SearchEntryError.toString())
        }
    }

    companion object {
        private val TAG = "SearchResultsContainer"

        /**
         * Extra keys that launchSearchEntry always sets to false on the search intent.
         */
        private val SEARCH_ACTIVITY_LAUNCH = "Launch_from_search_activity"

        private val SEARCH_ACTIVITY_LAUNCH_PUBLIC_URL = "Launch_From_Public_Url"

        /**
         * The given bundle becomes the fragment arguments read by onCreate, showSuggestionPills
         * and onSuggestionPillTap, including the pill list and the scroll-reset flag.
         */
        @JvmStatic
        fun newInstance(args: Bundle): MIMSearchResultsFragment {
            return MIMSearchResultsFragment().apply {
                this.arguments = args
            }
        }
    }
}
