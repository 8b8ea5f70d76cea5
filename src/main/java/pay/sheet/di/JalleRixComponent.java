/*
 * Wires the pay-sheet dependency graph in one constructor. It turns the module, vendor, app, bank
 * and context components into per-id provider objects and feeds those into feature factories. It
 * then registers thirteen ViewModel classes against their factories in a class-keyed map and
 * builds a registry and a flow provider on top of that map. Each provider must exist before it is
 * passed on, which fixes the statement order. The graph loops back on itself, so
 * coroutineDispatchers starts as an empty placeholder, is handed to many factories, and receives
 * its delegate only at the end.
 */
package pay.sheet.di;

import com.google.android.gms.internal.play_billing.q1_2;

import appcontext.ContextComponent;

import application.AppComponent;

import app.bankselection.BankSelectionViewModel;

import app.flow2.DependencyProvider;

import bridge.Bridge;

import app.flow2.CardsViewModel;

import zalrodex.CardFlowFactory;

import app.zalrodex.ZalroDexViewModel;

import core.PaySheetModule;

import deeplink.result.DeeplinkResultViewModel;

import defaults.Defaults;

import flows.FlowProvider;

import inject.InstanceProvider;

import invoicepayment.InvoicePaymentFactory;

import ui.payment.invoice.InvoicePaymentViewModel;

import manualupdate.ManualUpdateViewModel;

import network.ServiceFactory;

import payment.network.WorkerFactory;

import paymentbinding.PaymentBinding;

import paymentclient.PaymentFlowProvider;

import app.payment.error.PaymentErrorViewModel;

import payment.flow.PaymentViewModel;

import app.payment.screen.PaymentScreenViewModel;

import paymentstate.DependencyFactory;

import paymentsteps.PaymentStepsFactory;

import paymentsuccess.PaymentSuccessViewModel;

import polling.PollingDependencyFactory;

import app.providers.ProviderHolder;

import registry.ViewModelRegistry;

import routing.PaymentRouter;

import schedulers.SchedulerProviders;

import scoping.Lazies;

import scoping.MapFactory;

import scoping.Singletons;

import screens.ScreenFactory;

import sheetmodel.SheetModelFactory;

import sheets.SheetProvider;

import statebridge.StateBridge;

import support.ProviderMapBuilder;

import switching.FactoryProvider;

import switching.SwitchProvider;

import vendor.VendorComponent;

import vendorcache.VendorCacheProvider;

import wrappers.ProviderWrapper;

public final class JalleRixComponent {
  public final PaySheetModule appModule;
  public final ProviderHolder bankModule;
  public final InstanceProvider schedulerProvider;
  public final DependencyProviders clientDependencies;
  public final DependencyProviders networkDependencies;
  public final DependencyProviders sessionDependencies;
  public final DependencyProviders configDependencies;
  public final ContextProviders contextDependencies;
  public final DependencyProviders analyticsDependencies;
  /**
   * Despite its name, this holds the DependencyFactory placeholder whose delegate becomes the
   * PaymentFlowProvider singleton; the actual CoroutineDispatchers come from contextDependencies2.
   */
  public final DependencyFactory coroutineDispatchers;
  public final BankProviders bankDependencies;
  public final PollingDependencyFactory bankSbpFeature;
  public final AppModuleProviders viewModelProvider2;
  public final AppModuleProviders userRepository;
  public final ContextProviders contextDependencies2;
  public final InstanceProvider clientProvider;
  public final DependencyProviders apiDependencies;
  public final AppModuleProviders storageRepository;
  public final AppModuleProviders preferencesRepository;
  public final InstanceProvider paymentProvider;
  public final AppModuleProviders networkRepository;
  public final PollingDependencyFactory paymentFeature;
  public final InstanceProvider contextProvider;
  public final AppModuleProviders tokenRepository;
  public final DependencyProviders errorDependencies;
  public final DependencyProvider sheetFeature;
  public final ProviderWrapper sbpRouter;
  public final SwitchProvider sbpBankAdapter;
  public final VendorProviders sbpVendorRepository;
  public final VendorProviders sbpBankRepository;
  public final SwitchProvider sbpInstallChecker;
  public final PollingDependencyFactory jalleRixComposer;
  public final InstanceProvider jalleRixFlow;
  public final CardFlowFactory zalroDexFactory;
  public final PaymentFlowProvider stateBridgeFactory;
  public final InstanceProvider jalleRixLogger;
  public final DependencyProvider paymentErrorFactory;
  public final CardFlowFactory paymentBindingFactory;
  public final ScreenFactory paymentScreenFactory;
  public final PaymentRouter deeplinkResultRouter;
  public final PaymentFlowProvider manualUpdateFactory;
  public final FlowProvider sbpSelection;
  public final InstanceProvider configDependencyProvider;
  public final SwitchProvider sbpErrorHandler;
  public final SheetProvider jalleRixRouter;
  public final SheetModelFactory sheetModelFactory;
  public final SheetProvider jalleRixComposable;
  public final PaymentRouter jalleRixStateHolder;
  public final InvoicePaymentFactory invoicePaymentFactory;
  public final SheetProvider jalleRixValidator;
  public final FactoryProvider viewModelStoreFactory;
  public final InstanceProvider viewModelFactoryProvider;
  public final InstanceProvider configLoggerProvider;
  public final ViewModelRegistry viewModelRegistry;
  public final SwitchProvider sbpPaymentResult;
  public final SwitchProvider sbpStatusPoller;
  public final SwitchProvider sbpBankList;
  public final SwitchProvider sbpCancel;
  public final SwitchProvider sbpBankSelector;
  public final FlowProvider sbpConfirmation;
  public final SwitchProvider sbpRetry;
  public final SwitchProvider sbpBankSelection;
  public final SwitchProvider sbpInstallStatus;
  public final FlowProvider jalleRixUseCase;
  public final SwitchProvider sbpVendorList;
  public final SwitchProvider jalleRixCache;

  /**
   * Java rejects reading a blank final field by simple name before it is assigned, so the compiler
   * catches a field used above its assignment. Local providers have no such guard and must also be
   * built before they are used.
   */
  public JalleRixComponent(PaySheetModule appModule, VendorComponent vendorComponent,
      AppComponent appComponent, ProviderHolder bankModule, ContextComponent contextComponent) {
    this.appModule = appModule;
    this.bankModule = bankModule;
    // Passed on only near the end, as the first input of the PaymentFlowProvider.
    this.schedulerProvider = Singletons.of(SchedulerProviders.io);
    // Id 5 in DependencyProviders returns null, so this provider yields null on every get().
    this.clientDependencies = new DependencyProviders(appModule, 5);
    // Id 10 has no case of its own and falls to the default, yielding the module's
    // PaymentStateHandler.
    this.networkDependencies = new DependencyProviders(appModule, 10);
    // Id 7 yields the AnalyticsTracker, and configDependencies (id 1) yields the PaymentConfig.
    this.sessionDependencies = new DependencyProviders(appModule, 7);
    this.configDependencies = new DependencyProviders(appModule, 1);
    this.contextDependencies = new ContextProviders(contextComponent, 0);
    // Id 1 builds a new StorageRepository on each get(); this local feeds only bankSbpFeature.
    AppModuleProviders appRepository = new AppModuleProviders(appComponent, 1);
    DependencyProviders toolbarDependencies = new DependencyProviders(appModule, 6);
    // Id 4 yields the FinishCodeReceiver.
    this.analyticsDependencies = new DependencyProviders(appModule, 4);
    // Placeholder: created without arguments, handed to most factories below, and given its
    // delegate only after paymentFlowSingleton exists.
    this.coroutineDispatchers = new DependencyFactory();
    // Id 0 resolves the LoggerFactory from bankModule; this one instance goes to nearly every
    // factory below.
    this.bankDependencies = new BankProviders(bankModule, 0);
    this.bankSbpFeature = new PollingDependencyFactory(sessionDependencies, configDependencies,
        contextDependencies, appRepository, toolbarDependencies, analyticsDependencies, coroutineDispatchers, bankDependencies, 1);
    // Id 4 yields the OrderRepository; userRepository (id 5) yields appComponent.repository().
    this.viewModelProvider2 = new AppModuleProviders(appComponent, 4);
    this.userRepository = new AppModuleProviders(appComponent, 5);
    // Id 1 yields the CoroutineDispatchers, while contextDependencies (id 0) yields the Context.
    this.contextDependencies2 = new ContextProviders(contextComponent, 1);
    // Only sessionDependencies feeds this ServiceFactory (id 4); the wrapped result is reused by
    // many factories below as clientProvider.
    this.clientProvider = Singletons.of(new ServiceFactory(sessionDependencies, 4));
    // Id 2 yields the StringMatcher.
    this.apiDependencies = new DependencyProviders(appModule, 2);
    // Despite the field names, id 8 yields the PayDeeplinkFactory, id 10 the
    // AccessibilityInteractor and id 3 the PaySheetRepository.
    this.storageRepository = new AppModuleProviders(appComponent, 8);
    AppModuleProviders accessibilityProvider = new AppModuleProviders(appComponent, 10);
    this.preferencesRepository = new AppModuleProviders(appComponent, 3);
    this.paymentProvider = Lazies.of(new WorkerFactory(networkDependencies, apiDependencies, storageRepository,
        accessibilityProvider, preferencesRepository, configDependencies, bankDependencies));
    // Id 9 yields the ErrorStateHolder.
    this.networkRepository = new AppModuleProviders(appComponent, 9);
    this.paymentFeature = new PollingDependencyFactory(userRepository, sessionDependencies, contextDependencies2,
        viewModelProvider2, clientProvider, paymentProvider, coroutineDispatchers, networkRepository, 2);
    this.contextProvider = Singletons.of(q1_2.a);
    // Id 2 yields the InvoiceService; errorDependencies (id 9) yields the StateHolder.
    this.tokenRepository = new AppModuleProviders(appComponent, 2);
    this.errorDependencies = new DependencyProviders(appModule, 9);
    this.sheetFeature = new DependencyProvider(analyticsDependencies, viewModelProvider2, coroutineDispatchers, paymentFeature,
        configDependencies, contextProvider, sessionDependencies, clientProvider, tokenRepository, errorDependencies, 0);
    // Id 3 returns null, so sbpRouter receives, as its first input, a provider that always yields
    // null.
    DependencyProviders vendorRepository = new DependencyProviders(appModule, 3);
    this.sbpRouter = new ProviderWrapper(vendorRepository, bankDependencies, 10);
    this.sbpBankAdapter = new SwitchProvider(networkDependencies, clientProvider, 3);
    DependencyFactory coroutineDispatchers2 = new DependencyFactory(networkDependencies, 12);
    // Id 1 gives the PurchaseApi, and sbpBankRepository (id 0) gives the VendorClient.
    this.sbpVendorRepository = new VendorProviders(vendorComponent, 1);
    this.sbpBankRepository = new VendorProviders(vendorComponent, 0);
    ViewModelRegistry vendorRegistry = new ViewModelRegistry(coroutineDispatchers2, sbpVendorRepository, sbpBankRepository, bankDependencies);
    // Built before vendorRegistryProvider and vendorCacheSingleton, each of which wraps it
    // together with its own registry or cache.
    this.sbpInstallChecker = new SwitchProvider(contextDependencies2, bankDependencies, 9);
    InstanceProvider vendorRegistryProvider = Singletons.of(new ProviderWrapper(vendorRegistry, sbpInstallChecker, 8));
    // Id 8 yields the LongPollingStateManager.
    DependencyProviders stateManagerDependencies = new DependencyProviders(appModule, 8);
    this.jalleRixComposer = new PollingDependencyFactory(sessionDependencies, configDependencies, vendorRegistryProvider,
        userRepository, networkDependencies, stateManagerDependencies, coroutineDispatchers, bankDependencies);
    this.jalleRixFlow = Lazies.of(new DependencyFactory(coroutineDispatchers, 5));
    this.zalroDexFactory = new CardFlowFactory(sessionDependencies, sbpRouter, viewModelProvider2, userRepository,
        analyticsDependencies, coroutineDispatchers, configDependencies, sbpBankAdapter, jalleRixComposer, jalleRixFlow, 0);
    // Id 7 builds a new PaymentInteractor on each get().
    AppModuleProviders paymentInteractorProvider = new AppModuleProviders(appComponent, 7);
    this.stateBridgeFactory = new PaymentFlowProvider(analyticsDependencies, paymentInteractorProvider, coroutineDispatchers,
        sessionDependencies, configDependencies);
    this.jalleRixLogger = Lazies.of(new FlowProvider(viewModelProvider2, networkDependencies, bankDependencies, 1));
    InstanceProvider handlerProvider = Lazies.of(new DependencyFactory(networkDependencies, 11));
    VendorCacheProvider vendorCacheProvider = new VendorCacheProvider(handlerProvider, sbpVendorRepository, sbpBankRepository,
        bankDependencies, 3);
    InstanceProvider vendorCacheSingleton = Singletons.of(new ProviderWrapper(vendorCacheProvider, sbpInstallChecker, 7));
    // Id 11 builds a PaymentGateway from the auth repository and a LoggerFactory;
    // invoiceGatewayProvider (id 6) later builds the other PaymentGateway form from client, orders
    // and dispatchers.
    AppModuleProviders authGatewayProvider = new AppModuleProviders(appComponent, 11);
    this.paymentErrorFactory = new DependencyProvider(viewModelProvider2, jalleRixLogger, vendorCacheSingleton, analyticsDependencies,
        networkDependencies, coroutineDispatchers, configDependencies, paymentProvider, authGatewayProvider, bankDependencies, 1);
    this.paymentBindingFactory = new CardFlowFactory(userRepository, analyticsDependencies, sessionDependencies, coroutineDispatchers,
        jalleRixComposer, jalleRixFlow, bankDependencies, contextDependencies2, networkRepository, configDependencies, 1);
    this.paymentScreenFactory = new ScreenFactory(sessionDependencies, viewModelProvider2, coroutineDispatchers, networkDependencies,
        jalleRixComposer, jalleRixFlow, configDependencies, jalleRixLogger, bankDependencies, 1);
    this.deeplinkResultRouter = new PaymentRouter(sessionDependencies, contextDependencies2, viewModelProvider2, analyticsDependencies,
        coroutineDispatchers, configDependencies, sbpBankAdapter, 1);
    this.manualUpdateFactory = new PaymentFlowProvider(sessionDependencies, analyticsDependencies, coroutineDispatchers,
        sbpBankAdapter, configDependencies);
    this.sbpSelection = new FlowProvider(coroutineDispatchers, sessionDependencies, configDependencies, 2);
    this.configDependencyProvider = Singletons.of(new DependencyFactory(configDependencies, 7));
    this.sbpErrorHandler = new SwitchProvider(configDependencies, clientProvider, 10);
    this.jalleRixRouter = new SheetProvider(viewModelProvider2, coroutineDispatchers, configDependencies, clientProvider,
        contextDependencies2, bankDependencies, 0);
    // Id 0 constructs an n_2 from the app Context on each get().
    AppModuleProviders managerProvider = new AppModuleProviders(appComponent, 0);
    this.sheetModelFactory = new SheetModelFactory(viewModelProvider2, userRepository, coroutineDispatchers, configDependencies,
        clientProvider, contextDependencies2, bankDependencies, preferencesRepository, managerProvider, apiDependencies,
        networkDependencies, storageRepository, contextDependencies, networkRepository);
    this.jalleRixComposable = new SheetProvider(viewModelProvider2, coroutineDispatchers, configDependencies, clientProvider,
        contextDependencies2, bankDependencies, 1);
    this.jalleRixStateHolder = new PaymentRouter(viewModelProvider2, coroutineDispatchers, configDependencies, clientProvider,
        contextDependencies2, sessionDependencies, errorDependencies, 0);
    // Defaults.INSTANCE is wrapped as a provider and then fed to DependencyFactory id 3 for
    // screenFactory.
    InstanceProvider defaultsProvider = Singletons.of(Defaults.INSTANCE);
    InstanceProvider defaultsDependency = Singletons.of(new DependencyFactory(defaultsProvider, 3));
    ScreenFactory screenFactory = new ScreenFactory(viewModelProvider2, networkRepository, coroutineDispatchers, sessionDependencies,
        contextDependencies2, defaultsDependency, clientProvider, contextProvider, tokenRepository, 0);
    // Combines the sheet providers built just above, so jalleRixRouter, sheetModelFactory,
    // jalleRixComposable, jalleRixStateHolder and screenFactory must all precede it.
    PaymentStepsFactory paymentStepsFactory = new PaymentStepsFactory(viewModelProvider2, sessionDependencies, coroutineDispatchers,
        contextDependencies2, paymentFeature, jalleRixRouter, sheetModelFactory, jalleRixComposable, jalleRixStateHolder,
        screenFactory, clientProvider);
    this.invoicePaymentFactory = new InvoicePaymentFactory(viewModelProvider2, analyticsDependencies, sessionDependencies,
        coroutineDispatchers, networkDependencies, bankDependencies, configDependencyProvider, sbpErrorHandler, clientProvider,
        paymentStepsFactory, tokenRepository, errorDependencies);
    this.jalleRixValidator = new SheetProvider(coroutineDispatchers, viewModelProvider2, configDependencies, analyticsDependencies,
        clientProvider, bankDependencies, 2);
    AppModuleProviders invoiceGatewayProvider = new AppModuleProviders(appComponent, 6);
    this.viewModelStoreFactory = new FactoryProvider(contextDependencies, invoiceGatewayProvider, analyticsDependencies,
        coroutineDispatchers, sessionDependencies, configDependencies);
    // Maps each ViewModel class to the provider that creates it.
    ProviderMapBuilder viewModelMap = new ProviderMapBuilder(1);
    // Keys are exact Class objects, so a subclass or an unlisted class finds no entry, and
    // ViewModelFactory.obtainViewModel throws for a key it cannot find.
    viewModelMap.put(CardsViewModel.class, bankSbpFeature);
    viewModelMap.put(BankSelectionViewModel.class, sheetFeature);
    viewModelMap.put(ZalroDexViewModel.class, zalroDexFactory);
    viewModelMap.put(StateBridge.class, stateBridgeFactory);
    viewModelMap.put(PaymentErrorViewModel.class, paymentErrorFactory);
    viewModelMap.put(PaymentBinding.class, paymentBindingFactory);
    viewModelMap.put(PaymentScreenViewModel.class, paymentScreenFactory);
    viewModelMap.put(DeeplinkResultViewModel.class, deeplinkResultRouter);
    viewModelMap.put(ManualUpdateViewModel.class, manualUpdateFactory);
    viewModelMap.put(PaymentViewModel.class, sbpSelection);
    viewModelMap.put(InvoicePaymentViewModel.class, invoicePaymentFactory);
    viewModelMap.put(PaymentSuccessViewModel.class, jalleRixValidator);
    viewModelMap.put(Bridge.class, viewModelStoreFactory);
    // Built after all thirteen put calls, so the map is complete when it is handed over.
    MapFactory viewModelMapFactory = new MapFactory(viewModelMap.map);
    // Pairs the map factory with the LoggerFactory provider, the same two inputs
    // ViewModelFactory's constructor takes.
    this.viewModelFactoryProvider = Lazies.of(new ProviderWrapper(viewModelMapFactory, bankDependencies, 1));
    this.configLoggerProvider = Lazies.of(new SwitchProvider(configDependencies, bankDependencies, 5));
    // Id 0 yields the ErrorReporter.
    DependencyProviders errorReporterDependencies = new DependencyProviders(appModule, 0);
    // Depends on viewModelFactoryProvider and so, through the map, on every registered factory;
    // this is the link that loops back to coroutineDispatchers.
    this.viewModelRegistry = new ViewModelRegistry(viewModelFactoryProvider, configLoggerProvider, errorReporterDependencies,
        bankDependencies, 2);
    // Inputs are schedulerProvider, clientDependencies (null-yielding), networkDependencies
    // (PaymentStateHandler), viewModelRegistry and the LoggerFactory provider.
    PaymentFlowProvider paymentFlowProvider = new PaymentFlowProvider(schedulerProvider, clientDependencies, networkDependencies,
        viewModelRegistry, bankDependencies);
    InstanceProvider paymentFlowSingleton = Singletons.of(paymentFlowProvider);
    // The delegate may be set only once.
    if (coroutineDispatchers.delegate != null) {
      throw new IllegalStateException();
    }
    // From here on the placeholder refers to paymentFlowSingleton. Factories built earlier were
    // given the placeholder, not the singleton, which is what lets them exist before the loop is
    // closed.
    coroutineDispatchers.delegate = paymentFlowSingleton;
    // The twelve providers built from here all take viewModelFactoryProvider and
    // configLoggerProvider and differ by id: SwitchProvider uses 6, 7, 17, 13, 11, 19, 18, 8, 12
    // and 15, and FlowProvider uses 3 and 4, those two also taking bankDependencies. Within this
    // constructor, no SwitchProvider or FlowProvider id is used twice.
    this.sbpPaymentResult = new SwitchProvider(viewModelFactoryProvider, configLoggerProvider, 6);
    this.sbpStatusPoller = new SwitchProvider(viewModelFactoryProvider, configLoggerProvider, 7);
    this.sbpBankList = new SwitchProvider(viewModelFactoryProvider, configLoggerProvider, 17);
    this.sbpCancel = new SwitchProvider(viewModelFactoryProvider, configLoggerProvider, 13);
    this.sbpBankSelector = new SwitchProvider(viewModelFactoryProvider, configLoggerProvider, 11);
    this.sbpConfirmation = new FlowProvider(viewModelFactoryProvider, configLoggerProvider, bankDependencies, 3);
    this.sbpRetry = new SwitchProvider(viewModelFactoryProvider, configLoggerProvider, 19);
    this.sbpBankSelection = new SwitchProvider(viewModelFactoryProvider, configLoggerProvider, 18);
    this.sbpInstallStatus = new SwitchProvider(viewModelFactoryProvider, configLoggerProvider, 8);
    this.jalleRixUseCase = new FlowProvider(viewModelFactoryProvider, configLoggerProvider, bankDependencies, 4);
    this.sbpVendorList = new SwitchProvider(viewModelFactoryProvider, configLoggerProvider, 12);
    this.jalleRixCache = new SwitchProvider(viewModelFactoryProvider, configLoggerProvider, 15);
  }
}
