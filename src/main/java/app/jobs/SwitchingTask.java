/*
 * Runs, as a no-argument callable, one of many unrelated actions picked by kind on two untyped
 * stored arguments. Depending on the case, it runs a work-database block, formats a log line,
 * creates a view model through a factory, builds a file or data source, forwards a completion or
 * subscription, or reads raw text resources. Any other kind records a metrics event: the first
 * time for a given sender, it also starts an upload and schedules a periodic job. Every throwable
 * is rethrown unchanged through thrower.
 */
package app.jobs;

import app.core.z_2;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.ServiceConnection;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.work.impl.WorkDatabase;

import invoice.InvoiceParams;
import invoice.UrlState;

import com.sdkit.welritec.paylibnative.ui.common.view.WelritecButton;
import com.vk.push.common.Logger;
import com.vk.push.core.deviceid.contentprovider.DeviceIdRemoteDataSource;
import com.vk.push.core.deviceid.contentprovider.DeviceIdUriMatcher;
import com.vk.push.core.filedatastore.FileDataSource;
import com.vk.push.core.filedatastore.JsonSerializableFileDataStoreImpl;
import com.vk.push.core.ipc.BaseIPCClient;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import okhttp3.Response;

import ru.rustore.sdk.metrics.internal.presentation.SendMetricsEventJobService;

import app.compat2.MetricsEventJson;
import app.net.HttpResult;
import app.review.ActionLambda;
import app.review.SdkInfo;
import app.review.SdkInfoSource;

import auth.AuthWebController;
import banks.BankSelectionParams;
import app.bankselection.BankSelectionViewModel;
import cards.CardsParams;
import app.flow2.CardsViewModel;
import zalrodex.ZalroDexParams;
import app.zalrodex.ZalroDexViewModel;
import app.tasks.CompletionHandler;
import app.tasks.OnCompleteListener;
import deeplink.DeeplinkResultParams;
import deeplink.result.DeeplinkResultViewModel;
import web.WebRequest;
import invoicepayment.InvoicePaymentParams;
import ui.payment.invoice.InvoicePaymentViewModel;
import ipc.ServiceBinder;
import manualupdate.ManualUpdateParams;
import manualupdate.ManualUpdateViewModel;
import app.metrics.DatabaseException;
import app.metrics.MetricsEvent;
import metricsstore.ContextHolder;
import metricsstore.MetricsDatabase;
import metricsstore.MetricsEventStore;
import metricsstore.MetricsUploadCallback;
import observers.CallbackObserver;
import operators.SingleOperators;
import payment.network.SessionState;
import payment.network.StateReducer;
import paymentflow.FlowParams;
import paymentflow.FlowViewModel;
import paymentscreen.PaymentScreenParams;
import app.payment.screen.PaymentScreenViewModel;
import rawtext.RawTextSource;
import schedulers.SchedulerProvider;
import screens.ScreenParams;
import screens.ScreenViewModel;
import singles.CallableSingle;
import singles.SubscribeOnObserver;
import singles.SubscribeOnSingle;
import tracing.CallId;
import util.EnumUtils;
import pay.sheet.di.ViewModelFactory;

/**
 * The caller must pair each kind with the argument types that case casts to; a mismatch fails with
 * ClassCastException only when invoke runs, not at construction.
 */
public final class SwitchingTask extends rm.j_2 implements qm.a_2 {
	/**
	 * Values 0 to 28 have their own case; any other value, negative included, falls into the
	 * default metrics-event branch.
	 */
	public final int kind;
	/**
	 * Cast per case; for the view-model cases it is the ViewModelFactory, for the default case the
	 * sender whose flags and stores are read.
	 */
	public final Object first;
	public final Object second;

	public SwitchingTask(int mask, Object arg1, Object arg2) {
		super(0);
		kind = mask;
		first = arg1;
		second = arg2;
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException thrower(Throwable thrown) throws T {
		throw (T) thrown;
	}

	@Override
	public final Object invoke() {
		try {
			int kind = this.kind;
			// Used only by case 28 as the index of its filtering loop.
			int i = 0;
			em.p_2 unit = em.p_2.a;
			Object obj = second;
			Object obj2 = first;
			switch (kind) {
				// Runs a z_2 block built from the instance and the UUID through the database's o
				// method, then calls t2.i.b with the instance's b, c and e fields.
				case 0: {
					t2.r workManagerImpl = (t2.r) obj2;
					WorkDatabase workDatabase = workManagerImpl.c;
					rm.i.d(workDatabase, "workManagerImpl.workDatabase");
					workDatabase.o(new z_2(4, workManagerImpl, (UUID) obj));
					t2.i.b(workManagerImpl.b, workManagerImpl.c, workManagerImpl.e);
					return unit;
				}
				case 1:
					return ((StateReducer) obj2).invoke((WorkDatabase) obj);
				// Builds a failure line of the form "<-- [id] STEP token FAILED: exception"; a
				// null request makes the id print as "null".
				case 2: {
					StringBuilder sb = new StringBuilder("<-- [");
					SessionState sessionState = (SessionState) obj2;
					CallId callId = sessionState.request;
					sb.append(callId != null ? callId.value : null);
					sb.append("] ");
					sb.append(EnumUtils.asText(sessionState.step));
					sb.append(' ');
					sb.append(sessionState.token);
					sb.append(" FAILED: ");
					sb.append((Exception) obj);
					return sb.toString();
				}
				// Builds a response line "<-- [requestId] METHOD url code message" from the
				// request and the okhttp Response of the result.
				case 3: {
					WebRequest webRequest = (WebRequest) obj2;
					HttpResult result = (HttpResult) obj;
					String requestId = od.g_2.a(webRequest);
					String methodName = EnumUtils.asText(webRequest.method);
					String url = webRequest.url;
					Response response = result.response;
					return "<-- [" + requestId + "] " + methodName + " " + url + " " + response.code() + " " + response.message();
				}
				case 4:
					return "postInvoice(" + ((String) obj2) + ", " + ((InvoiceParams) obj) + ")";
				// Returns a File under the application files directory, with rm.i.k combining the
				// store name with ".preferences_pb" and then with "datastore/" to form the
				// relative path.
				case 5: {
					Context context = (Context) obj2;
					rm.i.d(context, "applicationContext");
					String name = ((f1.b_2) obj).b;
					rm.i.e(name, "name");
					String fileName = rm.i.k(".preferences_pb", name);
					rm.i.e(fileName, "fileName");
					File filesDir = context.getApplicationContext().getFilesDir();
					String relativePath = rm.i.k(fileName, "datastore/");
					return new File(filesDir, relativePath);
				}
				// Posts a runnable carrying the controller, the view and the Bundle onto the view,
				// so it runs on the view's thread later; when authWebView is null, rm.i.l receives
				// the property name and throw null ends the case.
				case 6: {
					AuthWebController controller = (AuthWebController) obj2;
					View view = controller.authWebView;
					if (view != null) {
						view.post(new androidx.emoji2.text.m_2(controller, view, (Bundle) obj, 2));
						return unit;
					}
					rm.i.l("authWebView");
					throw null;
				}
				case 7:
					return "startErrorActionScenario " + ((com.sdkit.welritec.paylibnative.ui.routing.a_2) obj2)
							+ ", screenStartParams " + ((com.sdkit.welritec.paylibnative.ui.common.startparams.a_2) obj);
				// The disposed check means a subscription is forwarded only to a live observer;
				// after disposal, onSubscribe is never called.
				case 8: {
					CallbackObserver observer = (CallbackObserver) obj2;
					if (!observer.disposed.get()) {
						((SubscribeOnObserver) obj).onSubscribe(observer);
					}
					return unit;
				}
				case 9:
					((SubscribeOnSingle) obj2).upstream.subscribe((SubscribeOnObserver) obj);
					return unit;
				// Each view-model case asks the factory for an instance built from the params and
				// class, then casts the result to that class.
				case 10:
					return (BankSelectionViewModel) ((ViewModelFactory) obj2).create((BankSelectionParams) obj, BankSelectionViewModel.class);
				case 11:
					return (CardsViewModel) ((ViewModelFactory) obj2).create((CardsParams) obj, CardsViewModel.class);
				// Calling getClass on the mapper throws NullPointerException if it is null; the
				// event is named "sdkInfo" and carries the model's values.
				case 12: {
					SdkInfoSource source = (SdkInfoSource) obj2;
					SdkInfo model = (SdkInfo) obj;
					source.mapper.getClass();
					rm.i.e(model, "model");
					return new MetricsEvent("sdkInfo", model.values);
				}
				case 13:
					WelritecButton.s((WelritecButton) obj2).setText((CharSequence) obj);
					return unit;
				case 14:
					return (ZalroDexViewModel) ((ViewModelFactory) obj2).create((ZalroDexParams) obj, ZalroDexViewModel.class);
				// Queries the content resolver for the Uri with a single projection column, and
				// returns the resulting cursor to the caller, who must close it.
				case 15:
					return ((DeviceIdRemoteDataSource) obj2).a.getContentResolver().query((Uri) obj, new String[]{DeviceIdUriMatcher.Companion.getVirtualColumnName()}, null, null, null, null);
				// Unbinds the ServiceConnection held in field b of the rm.p_2 holder from the
				// given Context.
				case 16:
					ServiceBinder.unbind((Context) obj2, (ServiceConnection) ((rm.p_2) obj).b);
					return unit;
				case 17:
					return (DeeplinkResultViewModel) ((ViewModelFactory) obj2).create((DeeplinkResultParams) obj, DeeplinkResultViewModel.class);
				case 18:
					return (PaymentScreenViewModel) ((ViewModelFactory) obj2).create((PaymentScreenParams) obj, PaymentScreenViewModel.class);
				case 19: {
					StringBuilder sb2 = new StringBuilder("openBankApp urlState(");
					sb2.append((UrlState) obj2);
					sb2.append(") bankSchema(");
					sb2.append((String) obj);
					sb2.append(')');
					return sb2.toString();
				}
				// The data source file is named after the store's a field plus ".json", under the
				// application context and using the store's scope.
				case 20: {
					Context applicationContext = ((Context) obj2).getApplicationContext();
					rm.i.d(applicationContext, "context.applicationContext");
					JsonSerializableFileDataStoreImpl jsonSerializableFileDataStoreImpl = (JsonSerializableFileDataStoreImpl) obj;
					return new FileDataSource(applicationContext, jsonSerializableFileDataStoreImpl.a + ".json", JsonSerializableFileDataStoreImpl.access$getScope$p(jsonSerializableFileDataStoreImpl));
				}
				case 21:
					return (InvoicePaymentViewModel) ((ViewModelFactory) obj2).create((InvoicePaymentParams) obj, InvoicePaymentViewModel.class);
				// Both completion cases pass the Throwable on unchanged.
				case 22:
					((OnCompleteListener) obj2).onComplete((Throwable) obj);
					return unit;
				case 23:
					((CompletionHandler) obj2).listener.onComplete((Throwable) obj);
					return unit;
				case 24:
					return (ManualUpdateViewModel) ((ViewModelFactory) obj2).create((ManualUpdateParams) obj, ManualUpdateViewModel.class);
				case 25: {
					BaseIPCClient baseIPCClient = (BaseIPCClient) obj;
					return ((Logger) obj2).createLogger(baseIPCClient.getLogTag());
				}
				case 26:
					return (ScreenViewModel) ((ViewModelFactory) obj2).create((ScreenParams) obj, ScreenViewModel.class);
				case 27:
					return (FlowViewModel) ((ViewModelFactory) obj2).create((FlowParams) obj, FlowViewModel.class);
				// Reads each raw resource id as text, then keeps only non-empty strings, in order;
				// for example, ids whose files hold "abc" and "" yield ["abc"].
				case 28: {
					List list = (List) obj2;
					RawTextSource source = (RawTextSource) obj;
					ArrayList arrayList = new ArrayList(fm.m_2.s(list, 10));
					Iterator it = list.iterator();
					while (it.hasNext()) {
						int intValue = ((Number) it.next()).intValue();
						InputStream openRawResource = source.context.getResources().openRawResource(intValue);
						String text;
						try {
							// On success the stream is closed after reading; on failure od.d_2.b
							// gets both the stream and the throwable before it propagates.
							rm.i.d(openRawResource, "stream");
							Charset charset = an.a_2.a;
							text = od.f_2.b(new InputStreamReader(openRawResource, charset));
						} catch (Throwable th) {
							try {
								throw th;
							} finally {
								od.d_2.b(openRawResource, th);
							}
						}
						openRawResource.close();
						arrayList.add(text);
					}
					// The second pass walks by index and drops zero-length texts; an empty id list
					// returns an empty list.
					ArrayList arrayList2 = new ArrayList();
					int size = arrayList.size();
					while (i < size) {
						Object item = arrayList.get(i);
						i++;
						if (((String) item).length() > 0) {
							arrayList2.add(item);
						}
					}
					return arrayList2;
				}
				// Setup runs only while sender.b is false: it subscribes the ActionLambda block on
				// the io scheduler with success and error callbacks, and makes sure the job with
				// id 88123556 is scheduled; then the event is stored.
				default: {
					com.google.android.gms.ads.internal.overlay.l_2 sender = (com.google.android.gms.ads.internal.overlay.l_2) obj2;
					if (!sender.b) {
						ActionLambda block = new ActionLambda(25, sender);
						CallableSingle single = new CallableSingle(block);
						em.l_2 ioLazy = SchedulerProvider.ioLazy;
						SubscribeOnSingle subscribed = SingleOperators.subscribeOn(single, SchedulerProvider.io());
						MetricsUploadCallback successCallback = new MetricsUploadCallback(sender, 0);
						MetricsUploadCallback errorCallback = new MetricsUploadCallback(sender, 1);
						subscribed.subscribe(new CallbackObserver(successCallback, errorCallback));
						Context context = ((ContextHolder) sender.e).context;
						Object systemService = com.huawei.openalliance.ad.ppskit.views.o_2.C(context);
						rm.i.d(systemService, "context.getSystemService(JobScheduler::class.java)");
						JobScheduler jobScheduler = (JobScheduler) systemService;
						// Scans the pending jobs for id 88123556, the same id the builder below
						// uses, so a second schedule is skipped.
						List<JobInfo> allPendingJobs = jobScheduler.getAllPendingJobs();
						rm.i.d(allPendingJobs, "jobScheduler.allPendingJobs");
						boolean alreadyScheduled = false;
						if (!(allPendingJobs instanceof Collection) || !allPendingJobs.isEmpty()) {
							for (JobInfo jobInfo : allPendingJobs) {
								if (jobInfo.getId() == 88123556) {
									alreadyScheduled = true;
									break;
								}
							}
						}
						// Schedules the periodic metrics upload job only if it is not pending yet
						if (!alreadyScheduled) {
							ComponentName componentName = new ComponentName(context, SendMetricsEventJobService.class);
							JobInfo.Builder builder = new JobInfo.Builder(88123556, componentName);
							int durationMarker = bn.a_2.d;
							bn.c_2 durationUnit = bn.c_2.MINUTES;
							rm.i.e(durationUnit, "unit");
							// Encoded duration of 1440 minutes: value shifted left, lowest bit marks milliseconds
							long rawDuration;
							// MINUTES is larger than SECONDS, so the else branch runs: 1440 lies
							// within the range converted from the nanosecond limit, giving 1440
							// minutes as 86,400,000,000,000 ns shifted left, with low bit 0.
							if (durationUnit.compareTo(bn.c_2.SECONDS) <= 0) {
								rawDuration = vd.c_2.b(1440, durationUnit, bn.c_2.NANOSECONDS) << 1;
								int durationKtMarker = bn.b_2.a;
							} else {
								long value = 1440;
								bn.c_2 nanoseconds = bn.c_2.NANOSECONDS;
								long maxValue = vd.c_2.b(4611686018426999999L, nanoseconds, durationUnit);
								if (-maxValue <= value && value <= maxValue) {
									rawDuration = vd.c_2.b(value, durationUnit, nanoseconds) << 1;
									int durationKtMarker = bn.b_2.a;
								} else {
									// Reached only when the value is out of nanosecond range; the
									// millisecond count is clamped and its low bit set to 1.
									bn.c_2 milliseconds = bn.c_2.MILLISECONDS;
									rm.i.e(milliseconds, "targetUnit");
									rawDuration = (pd.b_2.c(milliseconds.b.convert(value, durationUnit.b), -4611686018427387903L,
											4611686018427387903L) << 1) + 1L;
									int durationKtMarker = bn.b_2.a;
								}
							}
							long negativeInfiniteRaw = bn.a_2.c;
							long infiniteRaw = bn.a_2.b;
							int unitFlag = (int) rawDuration & 1;
							// Converts the encoded duration to whole milliseconds
							long periodMillis;
							// A low bit of 1 means the value is already in milliseconds, so a
							// right shift is enough; the two infinite markers map to
							// Long.MAX_VALUE and Long.MIN_VALUE.
							if (unitFlag == 1 && rawDuration != infiniteRaw && rawDuration != negativeInfiniteRaw) {
								periodMillis = rawDuration >> 1;
							} else {
								bn.c_2 targetUnit = bn.c_2.MILLISECONDS;
								rm.i.e(targetUnit, "unit");
								if (rawDuration == infiniteRaw) {
									periodMillis = Long.MAX_VALUE;
								} else if (rawDuration == negativeInfiniteRaw) {
									periodMillis = Long.MIN_VALUE;
								} else {
									// In the traced case, 86,400,000,000,000 ns converts to
									// 86,400,000 ms, one day, which becomes the job period.
									long value = rawDuration >> 1;
									bn.c_2 sourceUnit;
									if (unitFlag == 0) {
										sourceUnit = bn.c_2.NANOSECONDS;
									} else {
										sourceUnit = targetUnit;
									}
									rm.i.e(sourceUnit, "sourceUnit");
									periodMillis = targetUnit.b.convert(value, sourceUnit.b);
								}
							}
							// setPersisted(true) asks the scheduler to keep the periodic job
							// across device reboots.
							jobScheduler.schedule(builder.setPeriodic(periodMillis).setPersisted(true).build());
						}
						// Set only after the upload subscription and the job check, so later calls
						// with the same sender skip both and only insert.
						sender.b = true;
					}
					// Stores the event under a fresh random UUID as JSON bytes in
					// metrics_event_table, inside a non-exclusive transaction.
					MetricsEventStore store = (MetricsEventStore) sender.d;
					MetricsEvent metricsEvent = (MetricsEvent) obj;
					rm.i.e(metricsEvent, "metricsEvent");
					MetricsEventStore innerStore = (MetricsEventStore) store.delegate;
					String uuid = UUID.randomUUID().toString();
					rm.i.d(uuid, "randomUUID().toString()");
					String json = MetricsEventJson.encode(metricsEvent);
					Charset charset = an.a_2.a;
					byte[] bytes = json.getBytes(charset);
					rm.i.d(bytes, "this as java.lang.String).getBytes(charset)");
					em.l_2 database = (em.l_2) ((MetricsDatabase) innerStore.delegate).database;
					ContentValues contentValues = new ContentValues();
					contentValues.put("uuid", uuid);
					contentValues.put("metrics_event", bytes);
					long insertedRowId = -1;
					try {
						((SQLiteDatabase) database.getValue()).beginTransactionNonExclusive();
						insertedRowId = ((SQLiteDatabase) database.getValue()).insert("metrics_event_table", null, contentValues);
						((SQLiteDatabase) database.getValue()).setTransactionSuccessful();
					} catch (Throwable th2) {
						try {
							// Any failure during the transaction is wrapped in DatabaseException;
							// the transaction is ended before the wrapper propagates.
							throw new DatabaseException(th2);
						} catch (Throwable th3) {
							((SQLiteDatabase) database.getValue()).endTransaction();
							throw th3;
						}
					}
					((SQLiteDatabase) database.getValue()).endTransaction();
					// SQLiteDatabase.insert returns -1 on failure, so that result becomes a
					// DatabaseException naming the event's UUID.
					if (insertedRowId != -1) {
						return unit;
					}
					StringBuilder sb3 = new StringBuilder("Saving error ");
					sb3.append("MetricsEventUuid(value=" + uuid + ")");
					String message = sb3.toString();
					rm.i.e(message, "message");
					throw new DatabaseException(message, null);
				}
			}
		} catch (Throwable th) {
			// Because thrower is declared to return RuntimeException, this throw lets the compiler
			// accept the method without a declared checked exception.
			throw thrower(th);
		}
	}
}
