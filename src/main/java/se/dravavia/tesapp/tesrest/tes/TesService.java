/*
 * Describes the TES REST API as a Retrofit interface, from which Retrofit builds the
 * implementation at runtime: each method maps one HTTP verb and path to a Java call. Most calls
 * pass the caller's token and department as the Authorization and Department headers, ids as
 * percent-encoded path segments, filters as query parameters, and DTOs as request bodies
 * serialized by the configured converter. Every method returns an RxJava 2 Observable, so nothing
 * is sent until subscription, and each new subscription sends the request again. Each method also
 * carries a Route annotation, either bare or set to Route.Koala.DM80.
 */
package se.dravavia.tesapp.tesrest.tes;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import retrofit2.Response;

import okhttp3.ResponseBody;

import se.dravavia.tesapp.tesrest.annotation.Route;
import se.dravavia.tesapp.tesrest.model.actiondata.activity.EndActivitySentData;
import se.dravavia.tesapp.tesrest.model.actiondata.activity.StartActivitySentData;
import se.dravavia.tesapp.tesrest.model.actiondata.alarm.AlarmSentData;
import se.dravavia.tesapp.tesrest.model.actiondata.alarm.AlarmStatusSentData;
import se.dravavia.tesapp.tesrest.model.actiondata.approve.ApproveVisitReceivedData;
import se.dravavia.tesapp.tesrest.model.actiondata.approve.ApproveVisitSentData;
import se.dravavia.tesapp.tesrest.model.actiondata.assistance.EndAssistanceSentData;
import se.dravavia.tesapp.tesrest.model.actiondata.assistance.StartAssistanceSentData;
import se.dravavia.tesapp.tesrest.model.actiondata.camera.CameraInfoList;
import se.dravavia.tesapp.tesrest.model.actiondata.camera.CloseCameraSentData;
import se.dravavia.tesapp.tesrest.model.actiondata.camera.StreamInfo;
import se.dravavia.tesapp.tesrest.model.actiondata.connection.CheckConnectionReceivedData;
import se.dravavia.tesapp.tesrest.model.actiondata.connection.ExternalAuthReceivedData;
import se.dravavia.tesapp.tesrest.model.actiondata.department.LockInfoReceivedData;
import se.dravavia.tesapp.tesrest.model.actiondata.department.RegisterDepartmentSentData;
import se.dravavia.tesapp.tesrest.model.actiondata.gethistory.VisitReceivedData;
import se.dravavia.tesapp.tesrest.model.actiondata.lock.LockEventSentData;
import se.dravavia.tesapp.tesrest.model.actiondata.lock.RegisterLockSentData;
import se.dravavia.tesapp.tesrest.model.actiondata.lock.UnregisterLockSentData;
import se.dravavia.tesapp.tesrest.model.actiondata.lock.UpgradeLockSentData;
import se.dravavia.tesapp.tesrest.model.actiondata.login.ChangePasswordSentData;
import se.dravavia.tesapp.tesrest.model.actiondata.login.FederatedLoginData;
import se.dravavia.tesapp.tesrest.model.actiondata.login.LoginReceivedData;
import se.dravavia.tesapp.tesrest.model.actiondata.login.LoginSentData;
import se.dravavia.tesapp.tesrest.model.actiondata.note.PostNoteSentData;
import se.dravavia.tesapp.tesrest.model.actiondata.personnelschedule.PersonnelSchedule;
import se.dravavia.tesapp.tesrest.model.actiondata.phone.RegisterPhoneSentData;
import se.dravavia.tesapp.tesrest.model.actiondata.presence.PausePresenceSentData;
import se.dravavia.tesapp.tesrest.model.actiondata.presence.StartPresenceSentData;
import se.dravavia.tesapp.tesrest.model.actiondata.presence.StopPresenceSentData;
import se.dravavia.tesapp.tesrest.model.actiondata.registerrfid.RegisterRfidSentData;
import se.dravavia.tesapp.tesrest.model.actiondata.relay.RelayAckSentData;
import se.dravavia.tesapp.tesrest.model.actiondata.relay.RelaySentData;
import se.dravavia.tesapp.tesrest.model.actiondata.services.ServicesReceivedData;
import se.dravavia.tesapp.tesrest.model.actiondata.token.RegisterTokenSentData;
import se.dravavia.tesapp.tesrest.model.actiondata.updatevisit.UpdateVisitReceivedData;
import se.dravavia.tesapp.tesrest.model.actiondata.updatevisit.UpdateVisitSentData;
import se.dravavia.tesapp.tesrest.model.actiondata.visit.EndVisitSentData;
import se.dravavia.tesapp.tesrest.model.actiondata.visit.NonFinishedVisitSentData;
import se.dravavia.tesapp.tesrest.model.actiondata.visit.StartVisitSentData;
import se.dravavia.tesapp.tesrest.model.actiondata.work.StartWorkSentData;
import se.dravavia.tesapp.tesrest.model.actiondata.work.StopWorkSentData;
import se.dravavia.tesapp.tesrest.model.generaldata.AdminAlarmDto;
import se.dravavia.tesapp.tesrest.model.generaldata.AlarmAcceptDto;
import se.dravavia.tesapp.tesrest.model.generaldata.AlarmDto;
import se.dravavia.tesapp.tesrest.model.generaldata.AlarmForwardDto;
import se.dravavia.tesapp.tesrest.model.generaldata.AlarmLogDto;
import se.dravavia.tesapp.tesrest.model.generaldata.AssistanceAlarmWithBeaconDto;
import se.dravavia.tesapp.tesrest.model.generaldata.AttachmentDto;
import se.dravavia.tesapp.tesrest.model.generaldata.ChatMessageDto;
import se.dravavia.tesapp.tesrest.model.generaldata.ColleagueDto;
import se.dravavia.tesapp.tesrest.model.generaldata.FirmwareVersionDto;
import se.dravavia.tesapp.tesrest.model.generaldata.ListItemsDto;
import se.dravavia.tesapp.tesrest.model.generaldata.LockSecretDto;
import se.dravavia.tesapp.tesrest.model.generaldata.LssWorkTypesListDto;
import se.dravavia.tesapp.tesrest.model.generaldata.MessageDto;
import se.dravavia.tesapp.tesrest.model.generaldata.NoteDto;
import se.dravavia.tesapp.tesrest.model.generaldata.PatientScheduleDto;
import se.dravavia.tesapp.tesrest.model.generaldata.PerformerRelayDto;
import se.dravavia.tesapp.tesrest.model.generaldata.PersonDto;
import se.dravavia.tesapp.tesrest.model.generaldata.RegisterDepartmentDto;
import se.dravavia.tesapp.tesrest.model.generaldata.SchedulePingDto;
import se.dravavia.tesapp.tesrest.model.generaldata.SeenDto;
import se.dravavia.tesapp.tesrest.model.generaldata.TBDNDto;
import se.dravavia.tesapp.tesrest.model.generaldata.alarmsound.AlarmSoundDto;
import se.dravavia.tesapp.tesrest.model.generaldata.alarmsound.AlarmSoundDtoV2;
import se.dravavia.tesapp.tesrest.model.generaldata.alarmsound.AlarmSoundSettingsDto;
import se.dravavia.tesapp.tesrest.model.generaldata.alarmsound.PriorityType;
import se.dravavia.tesapp.tesrest.model.generaldata.alarmsound.SwitchState;
import se.dravavia.tesapp.tesrest.model.generaldata.beacon.BatteryStatusDto;
import se.dravavia.tesapp.tesrest.model.generaldata.beacon.PersonalAlarmWithBeaconDto;

/**
 * Interface for TES rest. Defines each of the calls that can be made.
 */

public interface TesService {

    /**
     * Pattern in SimpleDateFormat syntax: a literal T between date and time, precision down to
     * seconds, and Z, which prints the zone as a signed four-digit offset such as +0100. The from,
     * to and lockTime parameters below are plain Strings, so callers must format them; nothing in
     * this interface applies the pattern.
     */
    String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";
    /**
     * Each Authorization header parameter takes the whole header value exactly as passed, so
     * callers must prepend this prefix, trailing space included, to the raw token; Retrofit adds
     * nothing.
     */
    String AUTHORIZATION_PREFIX = "Bearer ";

    /**
     * The path has no leading slash, so Retrofit appends it to the base URL's path, as with every
     * relative path below. If the department argument is null, Retrofit leaves that header out
     * instead of sending it empty.
     */
    @GET("parameters/services")
    @Route
    Observable<ServicesReceivedData> getServices(
            @Header("Authorization") String token,
            @Header("Department") String department
    );

    /**
     * The response body is converted into a list of PersonDto. On a non-2xx status the Observable
     * ends in onError with an HttpException instead of emitting.
     */
    @GET("persons")
    @Route
    Observable<List<PersonDto>> getPersonInfoForDepartment(
            @Header("Authorization") String token,
            @Header("Department") String department
    );

    /**
     * Uses the same PersonnelSchedule type as getColleagueSchedule, but sends no id and no time
     * window, only the two headers.
     */
    @GET("schedules")
    @Route
    Observable<PersonnelSchedule> getSchedule(
            @Header("Authorization") String token,
            @Header("Department") String department
    );

    /**
     * One of four lookups that share ListItemsDto. They differ only in path and send nothing
     * beyond the two headers.
     */
    @GET("parameters/activities")
    @Route
    Observable<ListItemsDto> getActivityTypes(
            @Header("Authorization") String token,
            @Header("Department") String department
    );

    @GET("parameters/visitnames")
    @Route
    Observable<ListItemsDto> getVisitNames(
            @Header("Authorization") String token,
            @Header("Department") String department
    );

    /**
     * Unlike the neighbouring parameter lookups, this one parses into its own LssWorkTypesListDto
     * type.
     */
    @GET("parameters/assistance/worktypes")
    @Route
    Observable<LssWorkTypesListDto> getLssWorkTypes(
            @Header("Authorization") String token,
            @Header("Department") String department
    );

    /**
     * Reads the rejected-reason list from the exception branch of the parameters resource.
     * getCancelledReasons reads the cancelled list from the sibling path.
     */
    @GET("parameters/exception/rejected")
    @Route
    Observable<ListItemsDto> getRejectedReasons(
            @Header("Authorization") String token,
            @Header("Department") String department
    );

    @GET("parameters/exception/cancelled")
    @Route
    Observable<ListItemsDto> getCancelledReasons(
            @Header("Authorization") String token,
            @Header("Department") String department
    );

    /**
     * Retrofit percent-encodes the path value before inserting it, so a slash inside customerId
     * becomes %2F and stays within one segment. postNote uses the same path with POST.
     */
    @GET("persons/{personId}/notes")
    @Route
    Observable<List<NoteDto>> getCustomerNotes(
            @Header("Authorization") String token,
            @Header("Department") String department,
            @Path("personId") String customerId
    );

    /**
     * dateTime is sent as the from query parameter. A null value drops the parameter, leaving a
     * plain request to messages.
     */
    @GET("messages")
    @Route
    Observable<List<MessageDto>> getMessages(
            @Header("Authorization") String token,
            @Header("Department") String department,
            @Query("from") String dateTime
    );

    /**
     * Retrofit omits any query parameter whose value is null. Passing only fromDateTime therefore
     * yields schedules/personnel/{id}?from=… with no to parameter.
     */
    @GET("schedules/personnel/{id}")
    @Route
    Observable<PersonnelSchedule> getColleagueSchedule(
            @Header("Authorization") String token,
            @Header("Department") String department,
            @Path("id") String colleagueId,
            @Query("from") String fromDateTime,
            @Query("to") String toDateTime
    );

    /**
     * Sends no id and no time window, unlike getColleagueVisitHistory, which narrows by colleague
     * and range.
     */
    @GET("visits/history")
    @Route
    Observable<List<VisitReceivedData>> getVisitHistory(
            @Header("Authorization") String token,
            @Header("Department") String department
    );

    /**
     * Path and query handling match getColleagueSchedule, but the result is parsed as a list of
     * VisitReceivedData.
     */
    @GET("visits/history/personnel/{id}")
    @Route
    Observable<List<VisitReceivedData>> getColleagueVisitHistory(
            @Header("Authorization") String token,
            @Header("Department") String department,
            @Path("id") String colleagueId,
            @Query("from") String fromDateTime,
            @Query("to") String toDateTime
    );

    /**
     * The customer id is placed under the visits resource, not persons, and the same optional
     * from/to window applies.
     */
    @GET("visits/person/{id}")
    @Route
    Observable<List<PatientScheduleDto>> getPatientSchedule(
            @Header("Authorization") String token,
            @Header("Department") String department,
            @Path("id") String customerId,
            @Query("from") String fromDateTime,
            @Query("to") String toDateTime
    );

    /**
     * Fetches one attachment, with its id as a single encoded path segment.
     */
    @GET("attachments/{attachmentId}")
    @Route
    Observable<AttachmentDto> getAttachment(
            @Header("Authorization") String token,
            @Header("Department") String department,
            @Path("attachmentId") String attachmentId
    );

    /**
     * The GET half of persons/{personId}/relay; postRelay writes to the same path with a
     * RelaySentData body.
     */
    @GET("persons/{personId}/relay")
    @Route
    Observable<PerformerRelayDto> getRelay(
            @Header("Authorization") String token,
            @Header("Department") String department,
            @Path("personId") String customerId
    );

    /**
     * Presence calls return the raw, unparsed ResponseBody. The subscriber owns that body and must
     * close it to release the connection; the same applies to every ResponseBody call here.
     */
    @POST("presence/start")
    @Route(Route.Koala.DM80)
    Observable<ResponseBody> startPresence(
            @Header("Authorization") String token,
            @Header("Department") String department,
            @Body StartPresenceSentData startPresenceSentData
    );

    @POST("presence/stop")
    @Route(Route.Koala.DM80)
    Observable<ResponseBody> stopPresence(
            @Header("Authorization") String token,
            @Header("Department") String department,
            @Body StopPresenceSentData stopPresenceSentData
    );

    /**
     * The method is named pause, but it posts to presence/update with a PausePresenceSentData
     * body.
     */
    @POST("presence/update")
    @Route(Route.Koala.DM80)
    Observable<ResponseBody> pausePresence(
            @Header("Authorization") String token,
            @Header("Department") String department,
            @Body PausePresenceSentData stopPresenceSentData
    );

    /**
     * The visit id goes in the path and StartVisitSentData in the body. undoVisit reuses this same
     * body type for the reset path.
     */
    @POST("visits/{visitId}/start")
    @Route
    Observable<ResponseBody> startVisit(
            @Header("Authorization") String token,
            @Header("Department") String department,
            @Path("visitId") String visitId,
            @Body StartVisitSentData startVisitSentData
    );

    /**
     * Ends a visit through the done suffix. Activities use the same start/done pair, keyed by
     * instanceId.
     */
    @POST("visits/{visitId}/done")
    @Route
    Observable<ResponseBody> endVisit(
            @Header("Authorization") String token,
            @Header("Department") String department,
            @Path("visitId") String visitId,
            @Body EndVisitSentData endVisitSentData
    );

    /**
     * instanceId identifies the activity instance in the path. Its body type differs from the
     * visit calls.
     */
    @POST("activities/{instanceId}/start")
    @Route
    Observable<ResponseBody> startActivity(
            @Header("Authorization") String token,
            @Header("Department") String department,
            @Path("instanceId") String instanceId,
            @Body StartActivitySentData startActivitySentData
    );

    @POST("activities/{instanceId}/done")
    @Route
    Observable<ResponseBody> endActivity(
            @Header("Authorization") String token,
            @Header("Department") String department,
            @Path("instanceId") String instanceId,
            @Body EndActivitySentData endActivitySentData
    );

    /**
     * Neither assistance call has an id in its path, so anything that identifies the assistance
     * travels in the body.
     */
    @POST("assistance/start")
    @Route
    Observable<ResponseBody> startAssistance(
            @Header("Authorization") String token,
            @Header("Department") String department,
            @Body StartAssistanceSentData startAssistanceSentData
    );

    @POST("assistance/done")
    @Route
    Observable<ResponseBody> endAssistance(
            @Header("Authorization") String token,
            @Header("Department") String department,
            @Body EndAssistanceSentData endAssistanceSentData
    );

    /**
     * The work pair uses start and end suffixes, where visits, activities and assistance use start
     * and done.
     */
    @POST("work/start")
    @Route
    Observable<ResponseBody> startWork(
            @Header("Authorization") String token,
            @Header("Department") String department,
            @Body StartWorkSentData startVisitSentData
    );

    @POST("work/end")
    @Route
    Observable<ResponseBody> stopWork(
            @Header("Authorization") String token,
            @Header("Department") String department,
            @Body StopWorkSentData stopWorkSentData
    );

    /**
     * A GET with no body; the acknowledgement is carried entirely by the messageId path segment.
     */
    @GET("messages/{messageId}/ack")
    @Route
    Observable<ResponseBody> messageRead(
            @Header("Authorization") String token,
            @Header("Department") String department,
            @Path("messageId") String messageId
    );

    /**
     * Shares its path with getCustomerNotes; the HTTP verb decides between reading notes and
     * adding one.
     */
    @POST("persons/{personId}/notes")
    @Route
    Observable<ResponseBody> postNote(
            @Header("Authorization") String token,
            @Header("Department") String department,
            @Path("personId") String customerId,
            @Body PostNoteSentData postNoteSentData
    );

    /**
     * Writes to the path that getRelay reads.
     */
    @POST("persons/{personId}/relay")
    @Route
    Observable<ResponseBody> postRelay(
            @Header("Authorization") String token,
            @Header("Department") String department,
            @Path("personId") String customerId,
            @Body RelaySentData relaySentData
    );

    /**
     * Binds RFID data to the person named in the path. The body holds the registration payload.
     */
    @POST("persons/{personId}/rfid")
    @Route
    Observable<ResponseBody> registerRfid(
            @Header("Authorization") String token,
            @Header("Department") String department,
            @Path("personId") String personId,
            @Body RegisterRfidSentData registerRfidSentData
    );

    /**
     * relayId is a primitive long, which Retrofit writes in decimal, so 42 yields relays/42/ack.
     * Because a primitive cannot be null, the segment is always filled.
     */
    @POST("relays/{relayId}/ack")
    @Route
    Observable<ResponseBody> relayAck(
            @Header("Authorization") String token,
            @Header("Department") String department,
            @Path("relayId") long relayId,
            @Body RelayAckSentData relayAckSentData
    );

    /**
     * The body is wrapped in Response, so the Observable emits even for a non-2xx status, and the
     * caller reads the code, headers and errorBody itself. The declared throws Exception forces
     * callers to handle a checked exception at compile time. No Authorization parameter is taken.
     */
    @POST("login")
    @Route(Route.Koala.DM80)
    Observable<Response<LoginReceivedData>> login(@Body LoginSentData loginSentData) throws Exception;

    /**
     * Also wrapped in Response, so failed logins arrive as emitted values rather than as onError.
     */
    @POST("federatedLogin")
    @Route(Route.Koala.DM80)
    Observable<Response<LoginReceivedData>> federatedLogin(@Body FederatedLoginData federatedLoginData);

    /**
     * Takes the same LoginSentData body as login but posts to adminLogin, and is likewise wrapped
     * in Response.
     */
    @POST("adminLogin")
    @Route(Route.Koala.DM80)
    Observable<Response<LoginReceivedData>> adminLogin(@Body LoginSentData loginSentData);

    /**
     * Takes no parameters at all, so the request carries no headers from this interface.
     */
    @GET("externalauthsetting")
    @Route
    Observable<ExternalAuthReceivedData> getExternalAuthSetting();

    /**
     * Sends the token but no Department header.
     */
    @POST("password/change")
    @Route
    Observable<ResponseBody> changePassword(
            @Header("Authorization") String token,
            @Body ChangePasswordSentData changePasswordSentData
    );

    /**
     * A bare connectivity check with no parameters, which parses into CheckConnectionReceivedData.
     */
    @GET("ping")
    @Route(Route.Koala.DM80)
    Observable<CheckConnectionReceivedData> ping();

    /**
     * Overloaded with the method below. Java selects by argument count: no arguments goes to
     * dm80ping, and one token argument goes to v2/dm80ping.
     */
    @GET("dm80ping")
    @Route(Route.Koala.DM80)
    Observable<CheckConnectionReceivedData> dm80ping();

    /**
     * The token-carrying overload of dm80ping, on the v2 path.
     */
    @GET("v2/dm80ping")
    @Route(Route.Koala.DM80)
    Observable<CheckConnectionReceivedData> dm80ping(
            @Header("Authorization") String token
    );

    /**
     * Alone among the ping calls, this one parses into SchedulePingDto.
     */
    @GET("v3/dm80pingScheduled")
    @Route(Route.Koala.DM80)
    Observable<SchedulePingDto> scheduledPing(
            @Header("Authorization") String token
    );

    /**
     * Uses the v3 path with the token and shares the result type with the older pings.
     */
    @GET("v3/dm80pingPushed")
    @Route(Route.Koala.DM80)
    Observable<CheckConnectionReceivedData> pushedPing(
            @Header("Authorization") String token
    );

    /**
     * The converter must turn the response body into a boxed Integer. A body it cannot parse ends
     * the Observable in onError.
     */
    @GET("dm80apiversion")
    @Route(Route.Koala.DM80)
    Observable<Integer> getDm80ApiVersion();

    /**
     * Sends only the token, by GET, and the result is left unparsed.
     */
    @GET("logout")
    @Route(Route.Koala.DM80)
    Observable<ResponseBody> logout(
            @Header("Authorization") String token
    );

    /**
     * Parses into AlarmDto, while getAllAlarms reads alarms/all into AdminAlarmDto.
     */
    @GET("alarms/list")
    @Route(Route.Koala.DM80)
    Observable<List<AlarmDto>> getAlarms(
            @Header("Authorization") String token,
            @Header("Department") String department
    );

    @GET("alarms/all")
    @Route(Route.Koala.DM80)
    Observable<List<AdminAlarmDto>> getAllAlarms(
            @Header("Authorization") String token,
            @Header("Department") String department
    );

    /**
     * All four status calls post AlarmStatusSentData to alarms/{alarmId}/…. Only accept parses its
     * reply, into AlarmAcceptDto; reject, ack and callended return raw bodies.
     */
    @POST("alarms/{alarmId}/accepted")
    @Route(Route.Koala.DM80)
    Observable<AlarmAcceptDto> acceptAlarm(
            @Header("Authorization") String token,
            @Header("Department") String department,
            @Path("alarmId") String alarmId,
            @Body AlarmStatusSentData data);

    @POST("alarms/{alarmId}/rejected")
    @Route(Route.Koala.DM80)
    Observable<ResponseBody> rejectAlarm(
            @Header("Authorization") String token,
            @Header("Department") String department,
            @Path("alarmId") String alarmId,
            @Body AlarmStatusSentData data);

    @POST("alarms/{alarmId}/ack")
    @Route(Route.Koala.DM80)
    Observable<ResponseBody> alarmAck(
            @Header("Authorization") String token,
            @Header("Department") String department,
            @Path("alarmId") String alarmId,
            @Body AlarmStatusSentData data);

    @POST("alarms/{alarmId}/callended")
    @Route(Route.Koala.DM80)
    Observable<ResponseBody> callEnded(
            @Header("Authorization") String token,
            @Header("Department") String department,
            @Path("alarmId") String alarmId,
            @Body AlarmStatusSentData data);

    /**
     * start and done post the fuller AlarmSentData body rather than AlarmStatusSentData.
     */
    @POST("alarms/{alarmId}/start")
    @Route(Route.Koala.DM80)
    Observable<ResponseBody> startAlarm(
            @Header("Authorization") String token,
            @Header("Department") String department,
            @Path("alarmId") String alarmId,
            @Body AlarmSentData data);

    @POST("alarms/{alarmId}/done")
    @Route(Route.Koala.DM80)
    Observable<ResponseBody> endAlarm(
            @Header("Authorization") String token,
            @Header("Department") String department,
            @Path("alarmId") String alarmId,
            @Body AlarmSentData data);

    /**
     * Sends no Department header; the beacon alarm DTO is the whole payload.
     */
    @POST("alarms/emergency")
    @Route(Route.Koala.DM80)
    Observable<ResponseBody> reportBeaconAlarm(
            @Header("Authorization") String token,
            @Body PersonalAlarmWithBeaconDto alarm);

    /**
     * Like reportBeaconAlarm, but posts to the assistance path with AssistanceAlarmWithBeaconDto.
     */
    @POST("alarms/assistance")
    @Route(Route.Koala.DM80)
    Observable<ResponseBody> reportAssistantAlarm(
            @Header("Authorization") String token,
            @Body AssistanceAlarmWithBeaconDto alarm);

    /**
     * The whole list is serialized as one request body, so several battery readings travel in a
     * single POST. An empty list still sends a request.
     */
    @POST("beacon/battery")
    @Route(Route.Koala.DM80)
    Observable<ResponseBody> reportBeaconBattery(
            @Header("Authorization") String token,
            @Body List<BatteryStatusDto> batteryStatusDto);

    /**
     * Reads the alarm log for the department given in the header.
     */
    @GET("alarmlog")
    @Route(Route.Koala.DM80)
    Observable<List<AlarmLogDto>> getAlarmLog(
            @Header("Authorization") String token,
            @Header("Department") String department);

    /**
     * Version 1 of department registration; it returns the raw body.
     */
    @POST("colleagues/department")
    @Route(Route.Koala.DM80)
    Observable<ResponseBody> registerDepartmentV1(
            @Header("Authorization") String token,
            @Header("Department") String department,
            @Body RegisterDepartmentSentData data);

    /**
     * Differs from V1 in three ways: the v2 path, an extra departmentName query parameter, and a
     * reply parsed into RegisterDepartmentDto. A null departmentName drops that parameter.
     */
    @POST("v2/colleagues/department")
    @Route(Route.Koala.DM80)
    Observable<RegisterDepartmentDto> registerDepartmentV2(
            @Header("Authorization") String token,
            @Header("Department") String department,
            @Query("departmentName") String departmentName,
            @Body RegisterDepartmentSentData data);

    /**
     * Department-scoped colleagues; getAdminColleagues returns the same type without a Department
     * header.
     */
    @GET("colleagues")
    @Route(Route.Koala.DM80)
    Observable<List<ColleagueDto>> getColleagues(
            @Header("Authorization") String token,
            @Header("Department") String department);

    @GET("adminColleagues")
    @Route(Route.Koala.DM80)
    Observable<List<ColleagueDto>> getAdminColleagues(
            @Header("Authorization") String token);

    /**
     * Forwards the alarm named in the path, with the forwarding details in AlarmForwardDto.
     */
    @POST("alarms/{alarmId}/forward")
    @Route(Route.Koala.DM80)
    Observable<ResponseBody> reportForwardAlarm(
            @Header("Authorization") String token,
            @Header("Department") String department,
            @Path("alarmId") String alarmId,
            @Body AlarmForwardDto alarmForwardDto);

    /**
     * Same ListItemsDto shape as the other parameter lookups, but the path is under alarmreasons.
     */
    @GET("parameters/alarmreasons")
    @Route(Route.Koala.DM80)
    Observable<ListItemsDto> getAlarmReasons(
            @Header("Authorization") String token,
            @Header("Department") String department);

    /**
     * Settings are keyed by userUuid in the path, and no Department header is sent.
     */
    @GET("alarmsound/{userUuid}")
    @Route(Route.Koala.DM80)
    Observable<AlarmSoundSettingsDto> getAlarmSoundSettings(
            @Header("Authorization") String token,
            @Path("userUuid") String userUuid);

    /**
     * Retrofit's default string conversion calls toString() on the PriorityType path value. Unless
     * PriorityType overrides toString, the constant's name appears in the URL.
     */
    @POST("alarmsound/{userUuid}/{priorityType}")
    @Route(Route.Koala.DM80)
    Observable<ResponseBody> setAlarmSound(
            @Header("Authorization") String token,
            @Path("userUuid") String userUuid,
            @Path("priorityType") PriorityType priorityType,
            @Body AlarmSoundDto alarmSoundDto);

    /**
     * Changes a setting through a GET, carrying the SwitchState value as a path segment converted
     * the same way as PriorityType.
     */
    @GET("alarmsound/{userUuid}/alarmsignal/{switchState}")
    @Route(Route.Koala.DM80)
    Observable<ResponseBody> setAlarmSoundSignal(
            @Header("Authorization") String token,
            @Path("userUuid") String userUuid,
            @Path("switchState") SwitchState switchState);

    /**
     * Same path shape as setAlarmSound with a v2 segment added, and it takes AlarmSoundDtoV2 as
     * the body.
     */
    @POST("alarmsound/v2/{userUuid}/{priorityType}")
    @Route(Route.Koala.DM80)
    Observable<ResponseBody> setAlarmSoundV2(
            @Header("Authorization") String token,
            @Path("userUuid") String userUuid,
            @Path("priorityType") PriorityType priorityType,
            @Body AlarmSoundDtoV2 alarmSoundDto);

    /**
     * Sends both headers plus a RegisterTokenSentData body.
     */
    @POST("registertoken")
    @Route(Route.Koala.DM80)
    Observable<ResponseBody> registerToken(
            @Header("Authorization") String token,
            @Header("Department") String department,
            @Body RegisterTokenSentData data);

    /**
     * Sends no headers, only the body. The path is used exactly as written, capital P included,
     * and HTTP paths are case-sensitive.
     */
    @POST("Phone")
    @Route(Route.Koala.DM80)
    Observable<ResponseBody> registerPhone(
            @Body RegisterPhoneSentData data);

    /**
     * The int and boolean parameters are primitives, so they are always present: 0 and false yield
     * lastMessageSeq=0&onlyUnseen=false. A null userId or colleagueId is dropped from the query.
     */
    @GET("chat/messagesList")
    @Route(Route.Koala.DM80)
    Observable<List<ChatMessageDto>> getChatMessages(
            @Header("Authorization") String token,
            @Header("Department") String department,
            @Query("userId") String userId,
            @Query("colleagueId") String colleagueId,
            @Query("lastMessageSeq") int lastMessageSeq,
            @Query("onlyUnseen") boolean onlyUnseen);

    /**
     * The same ChatMessageDto type that getChatMessages returns is posted here as the body.
     */
    @POST("chat/message")
    @Route(Route.Koala.DM80)
    Observable<ResponseBody> sendChatMessage(
            @Header("Authorization") String token,
            @Body ChatMessageDto data);

    /**
     * Reports seen messages through a SeenDto body, with no Department header.
     */
    @POST("chat/seenMessages")
    @Route(Route.Koala.DM80)
    Observable<ResponseBody> sendSeenChatMessage(
            @Header("Authorization") String token,
            @Body SeenDto data);

    /**
     * The department ids go as a serialized list body, while the personnel id sits in the path.
     */
    @POST("alarms/{personnelId}/alarmdepartments")
    @Route(Route.Koala.DM80)
    Observable<ResponseBody> registerAlarmDepartments(
            @Header("Authorization") String token,
            @Path("personnelId") String personnelId,
            @Body List<String> alarmDepartmentIds);

    /**
     * The firmware version string becomes a path segment under locks/firmware.
     */
    @GET("locks/firmware/{firmwareVersion}")
    @Route
    Observable<FirmwareVersionDto> getFirmware(
            @Header("Authorization") String token,
            @Header("Department") String department,
            @Path("firmwareVersion") String firmwareVersion);

    /* Intelligent lock */

    @GET("locks")
    @Route
    Observable<LockInfoReceivedData> getLockInfoForDepartment(
            @Header("Authorization") String token,
            @Header("Department") String department);

    /**
     * deviceAddress is percent-encoded into one path segment, as in every lock call below.
     */
    @GET("locks/{deviceAddress}/secret")
    @Route
    Observable<LockSecretDto> getLockSecret(@Header("Authorization") String token,
                                                      @Header("Department") String department,
                                                      @Path("deviceAddress") String deviceAddress);

    /**
     * register and unregister share a path shape but take different body types.
     */
    @POST("locks/{deviceAddress}/register")
    @Route
    Observable<ResponseBody> registerLock(
            @Header("Authorization") String token,
            @Header("Department") String department,
            @Path("deviceAddress") String deviceAddress,
            @Body RegisterLockSentData data);

    @POST("locks/{deviceAddress}/unregister")
    @Route
    Observable<ResponseBody> unregisterLock(
            @Header("Authorization") String token,
            @Header("Department") String department,
            @Path("deviceAddress") String deviceAddress,
            @Body UnregisterLockSentData data);

    /**
     * Lock events post to the report suffix with LockEventSentData.
     */
    @POST("locks/{deviceAddress}/report")
    @Route
    Observable<ResponseBody> lockEvent(@Header("Authorization") String token,
                                                 @Header("Department") String department,
                                                 @Path("deviceAddress") String deviceAddress,
                                                 @Body LockEventSentData data);

    /**
     * Upgrade reports go to their own suffix, with UpgradeLockSentData as the body.
     */
    @POST("locks/{deviceAddress}/upgrade")
    @Route
    Observable<ResponseBody> upgradeLockReport(@Header("Authorization") String token,
                                               @Header("Department") String department,
                                               @Path("deviceAddress") String deviceAddress,
                                               @Body UpgradeLockSentData data);

    /**
     * The timeStamp argument is sent as the lockTime query parameter. If it is null, the request
     * goes without it.
     */
    @GET("locks/{deviceAddress}/tbdn")
    @Route
    Observable<TBDNDto> getTemporaryKey(@Header("Authorization") String token,
                                            @Header("Department") String department,
                                            @Path("deviceAddress") String deviceAddress,
                                            @Query("lockTime") String timeStamp);

    /**
     * Reject and cancel share NonFinishedVisitSentData and differ only in the path suffix.
     */
    @POST("visits/{visitId}/reject")
    @Route
    Observable<ResponseBody> rejectVisit(
            @Header("Authorization") String token,
            @Header("Department") String department,
            @Path("visitId") String visitId,
            @Body NonFinishedVisitSentData data);

    @POST("visits/{visitId}/cancel")
    @Route
    Observable<ResponseBody> cancelVisit(
            @Header("Authorization") String token,
            @Header("Department") String department,
            @Path("visitId") String visitId,
            @Body NonFinishedVisitSentData data);

    /**
     * The only visit call that parses its reply, into UpdateVisitReceivedData.
     */
    @POST("visits/{visitId}/edit")
    @Route
    Observable<UpdateVisitReceivedData> updateVisit(
            @Header("Authorization") String token,
            @Header("Department") String department,
            @Path("visitId") String visitId,
            @Body UpdateVisitSentData data);

    /**
     * Posts StartVisitSentData to the reset suffix, the same body type that startVisit uses.
     */
    @POST("visits/{visitId}/reset")
    @Route
    Observable<ResponseBody> undoVisit(
            @Header("Authorization") String token,
            @Header("Department") String department,
            @Path("visitId") String visitId,
            @Body StartVisitSentData data);

    /**
     * No visit id in the path; the body alone selects which visits to approve.
     */
    @POST("visits/approve")
    @Route
    Observable<ApproveVisitReceivedData> approveVisits(
            @Header("Authorization") String token,
            @Header("Department") String department,
            @Body ApproveVisitSentData data
    );

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping the base
     * URL's own path. A base URL with path /api/ still requests /nightrest/camera. fastCheck is a
     * primitive, so it is always sent.
     */
    @GET("/nightrest/camera")
    @Route
    Observable<CameraInfoList> getCameraInfosForPerson(
            @Header("Authorization") String token,
            @Header("Department") String department,
            @Query("personId") String personId,
            @Query("fast") boolean fastCheck);

    /**
     * Also resolved from the host root. The two booleans are always present, while any null String
     * query value is omitted.
     */
    @GET("/nightrest/camera/live")
    @Route
    Observable<StreamInfo> getStreamInfosForPerson(
            @Header("Authorization") String token,
            @Header("Department") String department,
            @Query("personId") String personId,
            @Query("mac") String mac,
            @Query("format") String format,
            @Query("protocol") String protocol,
            @Query("audio") boolean audio,
            @Query("force") boolean force);

    /**
     * Also resolved from the host root. The POST parses its reply as StreamInfo, the type returned
     * by getStreamInfosForPerson.
     */
    @POST("/nightrest/camera/live/close")
    @Route
    Observable<StreamInfo> closeCamera(
            @Header("Authorization") String token,
            @Header("Department") String department,
            @Body CloseCameraSentData closeCameraSentData);
}
