/*
 * Declares the SDK's whole call surface as one interface, covering setup and teardown, login,
 * joining and leaving conferences, device toggles, render windows, layout, statistics, profile and
 * logging calls, and most of its methods return an int. Two kinds of nested types sit beside it.
 * Closed sets of named codes are classes with private constructors: each constant adds itself to a
 * static Vector owned by its class, and fromInt scans that Vector to turn a number back into the
 * same constant object. The remaining types are data holders with public mutable fields, most with
 * a toString for printing, and some are taken or returned by the interface methods.
 */
package ev.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * A single interface to access all functions provided by the SDK.
 */
public interface EVEngine
{
    /**
     * Takes the application id and key as plain strings and returns an int; if that int is looked
     * up with ErrorCode.fromInt, only 0 to 7 resolve and anything else throws RuntimeException.
     */
    int initialize(String appId, String appKey);

    /**
     * Paired with initialize as the teardown call; like most methods here it reports through an
     * int rather than an exception.
     */
    int release();

    /**
     * Returns a String directly, so there is no int result to check on this call.
     */
    String getSerialNumber();

    String getPlatform();

    /**
     * authType is a raw int with no matching constant class in this interface, so the compiler
     * cannot stop an out-of-range value being passed.
     */
    int login(String username, int authType, String credential, String organization);

    /**
     * Takes a hostname and port in place of a username and auth type; port is a plain int, and
     * nothing in this signature limits it to 0 to 65535.
     */
    int loginWithLocation(String hostname, int port, String credential, String organization);

    int logout();

    /**
     * The certificate is passed as a String, so its encoding is whatever the implementation
     * expects; the type system checks nothing here.
     */
    int setRootCA(String ca);

    /**
     * Three-argument overload; Java picks between this and the five-argument form by argument
     * count, so passing null for any argument here stays unambiguous.
     */
    int joinConference(String conferenceId, String displayName, String password);

    /**
     * Adds a concurrency count and an inviter string to the shorter overload; both overloads
     * return an int.
     */
    int joinConference(String conferenceId, int concurrency, String displayName, String password, String inviter);

    /**
     * Mirrors loginWithLocation's hostname and port pair but takes no conference id, unlike both
     * joinConference overloads.
     */
    int joinConferenceWithLocation(String hostname, int port, String displayName, String password, String inviter);

    int leaveConference();

    /**
     * Setter half of a pair with cameraEnabled; the setter returns an int while the getter returns
     * a boolean.
     */
    int enableCamera(boolean enabled);

    /**
     * Takes no argument, so which camera becomes active is decided entirely by the implementation.
     */
    int switchCamera();

    boolean cameraEnabled();

    /**
     * Paired with highFPSEnabled in the same setter and getter pattern as the camera and mic
     * calls.
     */
    int enableHighFPS(boolean enabled);

    boolean highFPSEnabled();

    /**
     * Paired with micEnabled; remoteMuted further down is a separate state from this local flag.
     */
    int enableMic(boolean enabled);

    boolean micEnabled();

    /**
     * Unlike camera, high FPS and mic, the speaker has no matching getter in this interface.
     */
    int enableSpeaker(boolean enabled);

    int enablePreview(boolean enabled);

    /**
     * Takes one raw int; no constant class here bounds it.
     */
    int setMaxRecvVideo(int i);

    int enableSecure(boolean enabled);

    /**
     * Read-only counterpart to requestRemoteUnmute, which takes a boolean rather than returning
     * one.
     */
    boolean remoteMuted();

    int requestRemoteUnmute(boolean enabled);

    /**
     * Window parameters in this group are typed Object, so the compiler checks nothing about them
     * and which classes are accepted is left to the implementation.
     */
    int setPreviewVideoWindow(Object window);

    int setLocalVideoWindow(Object surface);

    /**
     * The only window setter that takes a List; elements are Object, so mixed element types
     * compile without complaint.
     */
    int setRemoteVideoWindow(List<Object> surfaces);

    int setLocalContentWindow(Object surface);

    int setRemoteContentWindow(Object surface);

    /**
     * rotation is a raw int with no constant class bounding it in this interface.
     */
    int setDeviceRotation(int rotation);

    /**
     * getContentInfo reports content state through a ContentInfo whose type field is a StreamType,
     * which has both Content and WhiteBoard constants.
     */
    int sendContent();

    int stopContent();

    int sendWhiteBoard();

    /**
     * streamType chooses a stream from StreamType; x, y and ratio are floats whose units and
     * ranges are not fixed by this signature.
     */
    int zoomRemoteWindow(StreamType streamType, float x, float y, float ratio);

    /**
     * A LayoutRequest built with its no-arg constructor has every field null, so callers filling
     * it by hand should set each field they rely on.
     */
    int setLayout(LayoutRequest layoutRequest);

    /**
     * Returns a UserInfo whose fields are public and mutable, so changes a caller makes to it are
     * visible to anyone else holding the same object.
     */
    UserInfo getUserInfo();

    ContentInfo getContentInfo();

    CallInfo getCallInfo();

    /**
     * Declared as ArrayList rather than List, so implementations must return that concrete class
     * or a subclass.
     */
    ArrayList<StreamStats> getStats();

    /**
     * Maps a WindowType to an EVSurfaceType; both are registry classes here with values 0 to 4 and
     * 0 to 2.
     */
    EVSurfaceType getSurfaceType(WindowType wtype);

    int enableWhiteBoard(boolean enabled);

    /**
     * The image calls take and pass images as String, so how an image is encoded is not fixed by
     * the types.
     */
    int downloadUserImage(String username);

    int uploadUserImage(String image);

    int setUserImage(String image, String displayName);

    /**
     * concurrency is a raw int here, as in the five-argument joinConference.
     */
    int setProvision(String activationCode, int concurrency);

    int clearProvision();

    int setUserAgent(String osName, String osVersion);

    /**
     * Returns a String rather than an int, unlike most calls in this interface.
     */
    String compressLog();

    /**
     * Returns a float; no range for it is fixed by this signature.
     */
    float getNetworkQuality();

    /**
     * Returns the result as a String; the int-status convention does not apply here.
     */
    String encryptPassword(String password);

    /**
     * One of two void methods in this interface, so this call reports nothing back to the caller.
     */
    void enableLog(boolean enabled);

    /**
     * level is a raw int; LogLevel holds named values 0 to 4, but it has no value() accessor, so
     * only code in package ev.common can read a LogLevel's number through its protected field.
     */
    void setLog(String path, String prefix, String format, int level);

    int changePassword(String oldPassword, String newPassword);

    int changeDisplayName(String displayName);

    int setBandwidth(int bw);

    /**
     * Paired with removeEventListener; both return an int, so a failed registration is reported
     * through that value rather than an exception.
     */
    int addEventListener(EVEventListener listener);

    int removeEventListener(EVEventListener listener);

    /**
     * The interface exposes no device list, although Device and DeviceType below describe capture
     * and playback devices.
     */
    int reloadVideoDevices();

    /**
     * Registry class for the SDK's own result codes. Every code class below follows the same
     * shape, so the notes on ErrorCode's members apply to each of them: private constructor,
     * static Vector registry, linear fromInt, label-returning toString.
     */
    class ErrorCode
    {
        /**
         * Protected and final; with a private constructor there can be no subclass outside this
         * class, so in practice only code in package ev.common can read it. ErrorCode has no
         * value() accessor.
         */
        protected final int mValue;
        private final String mStringValue;
        /**
         * Must stay declared above the constants: static fields initialise in textual order, and
         * each constructor call below adds itself to this Vector, so moving it lower would leave
         * it null and fail with NullPointerException during class initialisation.
         */
        private static Vector<ErrorCode> values = new Vector<ErrorCode>();

        /**
         * Private, so the constants below are the complete set; each call appends the new object
         * to values, which is the only thing fromInt searches.
         */
        private ErrorCode(int value, String stringValue)
        {
            mValue = value;
            values.addElement(this);
            mStringValue = stringValue;
        }

        /**
         * Codes run 0 to 7 with no gaps; each constant is a distinct object, and since equals is
         * not overridden, == is how two codes compare.
         */
        public static final ErrorCode OK = new ErrorCode(0,"OK");
        public static final ErrorCode NG = new ErrorCode(1,"NG");
        public static final ErrorCode Uninitialized = new ErrorCode(2,"Uninitialized");
        public static final ErrorCode BadFormat = new ErrorCode(3,"BadFormat");
        public static final ErrorCode NotInConf = new ErrorCode(4,"NotInConf");
        public static final ErrorCode BadParam = new ErrorCode(5,"BadParam");
        public static final ErrorCode RegisterFailed = new ErrorCode(6,"RegisterFailed");
        public static final ErrorCode InternalError = new ErrorCode(7,"InternalError");

        /**
         * Walks values in declaration order and returns the first object whose mValue matches. For
         * example, fromInt(3) compares OK, NG and Uninitialized and then returns BadFormat on the
         * fourth check. It returns the registered instance itself, so fromInt(3) == BadFormat is
         * true.
         */
        public static ErrorCode fromInt(int value)
        {
            for (int i = 0; i < values.size(); i++)
                if (values.elementAt(i).mValue == value)
                    return (values.elementAt(i));

            // Unchecked, so callers are not forced to handle it. A number outside 0 to 7, such as
            // 8, ends here with the message "ErrorCode not found [8]".
            throw new RuntimeException("ErrorCode not found ["+value+"]");
        }
        /**
         * Returns the label given at construction, which here always equals the constant's field
         * name, e.g. "NotInConf".
         */
        public String toString() { return this.mStringValue; }
    }

    /**
     * Three recording states, 0 to 2; RecordingInfo.states holds one of them.
     */
    class RecordingState
    {
        protected final int mValue;
        private final String mStringValue;
        private static Vector<RecordingState> values = new Vector<RecordingState>();

        private RecordingState(int value, String stringValue)
        {
            mValue = value;
            values.addElement(this);
            mStringValue = stringValue;
        }

        /**
         * None is 0, so a caller that reads a zeroed int and looks it up gets None rather than an
         * exception.
         */
        public static final RecordingState None = new RecordingState(0,"None");
        public static final RecordingState On = new RecordingState(1,"On");
        public static final RecordingState Pause = new RecordingState(2,"Pause");

        /**
         * fromInt(2) returns Pause after three comparisons; fromInt(3) or any negative number
         * throws RuntimeException.
         */
        public static RecordingState fromInt(int value)
        {
            for (int i = 0; i < values.size(); i++)
                if (values.elementAt(i).mValue == value)
                    return (values.elementAt(i));

            throw new RuntimeException("RecordingState not found ["+value+"]");
        }
        public String toString() { return this.mStringValue; }
    }

    /**
     * Registry for server-side error numbers, grouped in blocks by hundreds (1000s, 1100s and so
     * on up to 2200) with many numbers left undefined inside each block.
     */
    class ServerError
    {
        protected final int mValue;
        private final String mStringValue;
        private static Vector<ServerError> values = new Vector<ServerError>();

        private ServerError(int value, String stringValue)
        {
            mValue = value;
            values.addElement(this);
            mStringValue = stringValue;
        }

        /**
         * The labels are the exact strings toString returns, spelling included, so code matching
         * on toString output must use them as written.
         */
        public static final ServerError ApiVerstonNotSupported = new ServerError(1000,"ApiVerstonNotSupported");
        public static final ServerError InvalidToken = new ServerError(1001,"InvalidToken");
        public static final ServerError InvalidParameter = new ServerError(1002,"InvalidParameter");
        public static final ServerError InvalidDevicesn = new ServerError(1003,"InvalidDevicesn");
        public static final ServerError InvalidMediaType = new ServerError(1004,"InvalidMediaType");
        public static final ServerError PermisstonDenied = new ServerError(1005,"PermisstonDenied");
        public static final ServerError WrongFieldName = new ServerError(1006,"WrongFieldName");
        public static final ServerError InternalSystemError = new ServerError(1007,"InternalSystemError");
        public static final ServerError OperationFailed = new ServerError(1008,"OperationFailed");
        public static final ServerError GetFailed = new ServerError(1009,"GetFailed");
        public static final ServerError NotSupported = new ServerError(1010,"NotSupported");
        public static final ServerError RedisLockTimeout = new ServerError(1011,"RedisLockTimeout");

        public static final ServerError InvalidUserNamePassword = new ServerError(1100,"InvalidUserNamePassword");
        public static final ServerError LoginFailedMoreThan5Times = new ServerError(1101,"LoginFailedMoreThan5Times");
        public static final ServerError AccountTemporarilyLocked = new ServerError(1102,"AccountTemporarilyLocked");
        public static final ServerError AccountDisabled = new ServerError(1103,"AccountDisabled");
        public static final ServerError NoUserName = new ServerError(1104,"NoUserName");
        public static final ServerError EmailMisatch = new ServerError(1105,"EmailMisatch");
        public static final ServerError CompanyAdministratorNotInAnyCompany = new ServerError(1106,"CompanyAdministratorNotInAnyCompany");

        public static final ServerError FileUploadFailed = new ServerError(1200,"FileUploadFailed");
        public static final ServerError InvalidLicense = new ServerError(1201,"InvalidLicense");
        public static final ServerError InvalidImportUserFile = new ServerError(1202,"InvalidImportUserFile");

        public static final ServerError InvaildTimeServiceAddress = new ServerError(1300,"InvaildTimeServiceAddress");
        public static final ServerError FailedUpdateSystemPropertits = new ServerError(1301,"FailedUpdateSystemPropertits");

        public static final ServerError ConfNotExists = new ServerError(1400,"ConfNotExists");
        public static final ServerError NumericidConflicts = new ServerError(1401,"NumericidConflicts");
        public static final ServerError ConfUpdatingInProgress = new ServerError(1402,"ConfUpdatingInProgress");
        public static final ServerError ConfDeletingInProgress = new ServerError(1403,"ConfDeletingInProgress");
        public static final ServerError ConfTerminatingInProgress = new ServerError(1404,"ConfTerminatingInProgress");
        public static final ServerError ConfLaunchingInProgress = new ServerError(1405,"ConfLaunchingInProgress");
        public static final ServerError ConfNotInApprovedStatus = new ServerError(1406,"ConfNotInApprovedStatus");
        public static final ServerError ConfNumericidOngoing = new ServerError(1407,"ConfNumericidOngoing");
        /**
         * 1408 is skipped between this and the previous constant, so ServerError.fromInt(1408)
         * throws RuntimeException; the same happens for any other number in the gaps.
         */
        public static final ServerError ConfNotApprovedOrOngoing = new ServerError(1409,"ConfNotApprovedOrOngoing");
        public static final ServerError ParticipantNotExistsInConf = new ServerError(1410,"ParticipantNotExistsInConf");
        public static final ServerError NumericidAlreadyInUse = new ServerError(1412,"NumericidAlreadyInUse");
        public static final ServerError InvalidConfTime = new ServerError(1415,"InvalidConfTime");

        /**
         * Numbers in this range rise in uneven steps (1415, 1418, 1421, ...), so nearby numbers
         * cannot be assumed to exist.
         */
        public static final ServerError InvalidConfID = new ServerError(1418,"InvalidConfID");

        public static final ServerError NotFoundSuitableMru = new ServerError(1421,"NotFoundSuitableMru");
        public static final ServerError NotFoundSuitableGateway = new ServerError(1422,"NotFoundSuitableGateway");
        public static final ServerError FailedToConnectMru = new ServerError(1424,"FailedToConnectMru");
        public static final ServerError NotAllowDuplicatedName = new ServerError(1427,"NotAllowDuplicatedName");
        public static final ServerError NotFoundConfInRedis = new ServerError(1430,"NotFoundConfInRedis");
        public static final ServerError NotInLecturerMode = new ServerError(1431,"NotInLecturerMode");
        public static final ServerError FailedToMuteAllParticipants = new ServerError(1433,"FailedToMuteAllParticipants");
        public static final ServerError FailedToConnectParticipant = new ServerError(1436,"FailedToConnectParticipant");
        public static final ServerError FailedToDisconnectParticipant = new ServerError(1439,"FailedToDisconnectParticipant");
        public static final ServerError FailedToChangeLayout = new ServerError(1442,"FailedToChangeLayout");
        public static final ServerError FailedToSetSubtitle = new ServerError(1445,"FailedToSetSubtitle");
        public static final ServerError FailedToMuteParticipantAudio = new ServerError(1448,"FailedToMuteParticipantAudio");

        public static final ServerError FailedToDeleteParticipant = new ServerError(1451,"FailedToDeleteParticipant");
        public static final ServerError FailedToInviteAvcEndpoint = new ServerError(1454,"FailedToInviteAvcEndpoint");
        public static final ServerError FailedToInviteSvcEndpoints = new ServerError(1455,"FailedToInviteSvcEndpoints");
        public static final ServerError ConfRoomCompletelyFull = new ServerError(1456,"ConfRoomCompletelyFull");
        public static final ServerError TimeoutToGenerateNumericid = new ServerError(1457,"TimeoutToGenerateNumericid");

        public static final ServerError NotFoundProfileNamedSvc = new ServerError(1460,"NotFoundProfileNamedSvc");
        public static final ServerError FailedToProlongConf = new ServerError(1463,"FailedToProlongConf");
        /**
         * 1500 is the only code in the 1500 block.
         */
        public static final ServerError InvalidMeetingConfrolRequest = new ServerError(1500,"InvalidMeetingConfrolRequest");

        public static final ServerError NameInUse = new ServerError(1600,"NameInUse");
        public static final ServerError EmptyEndpoingName = new ServerError(1601,"EmptyEndpoingName");
        public static final ServerError EmptyEndpointCallMode = new ServerError(1602,"EmptyEndpointCallMode");
        public static final ServerError EmptyEndpointSipUsename = new ServerError(1603,"EmptyEndpointSipUsename");
        public static final ServerError EmptyEndpointSipPassword = new ServerError(1604,"EmptyEndpointSipPassword");
        public static final ServerError EmptyEndpointAddress = new ServerError(1605,"EmptyEndpointAddress");
        public static final ServerError InvalidSipUsername = new ServerError(1606,"InvalidSipUsername");
        public static final ServerError InvaildIpAddress = new ServerError(1607,"InvaildIpAddress");
        public static final ServerError EndpoinNotExist = new ServerError(1608,"EndpoinNotExist");
        public static final ServerError E162InUse = new ServerError(1609,"E162InUse");
        public static final ServerError EndpointDeviceSnExist = new ServerError(1610,"EndpointDeviceSnExist");
        public static final ServerError SipUsernameRegistered = new ServerError(1611,"SipUsernameRegistered");
        public static final ServerError EndpointE164Invalid = new ServerError(1612,"EndpointE164Invalid");
        public static final ServerError NotFoundEndpointDeviceSn = new ServerError(1613,"NotFoundEndpointDeviceSn");
        public static final ServerError NotFoundEndpointProvisionTemplate = new ServerError(1614,"NotFoundEndpointProvisionTemplate");
        public static final ServerError DeviceSnExists = new ServerError(1615,"DeviceSnExists");

        public static final ServerError CanNotDeleteUserInReservedMeeting = new ServerError(1700,"CanNotDeleteUserInReservedMeeting");
        public static final ServerError EmptyUserPassword = new ServerError(1701,"EmptyUserPassword");
        public static final ServerError EmptyUsername = new ServerError(1702,"EmptyUsername");
        public static final ServerError EmptyUserDisplayName = new ServerError(1703,"EmptyUserDisplayName");
        public static final ServerError InvalidUserEmail = new ServerError(1704,"InvalidUserEmail");
        public static final ServerError InvalidCellphoneNumber = new ServerError(1705,"InvalidCellphoneNumber");
        public static final ServerError OriginalPasswordWrng = new ServerError(1706,"OriginalPasswordWrng");
        public static final ServerError DuplicateEmailName = new ServerError(1707,"DuplicateEmailName");
        public static final ServerError DuplicateCellphoneNumber = new ServerError(1708,"DuplicateCellphoneNumber");
        public static final ServerError DuplicateUsername = new ServerError(1709,"DuplicateUsername");
        public static final ServerError InvalidConfRoomMaxCapacity = new ServerError(1710,"InvalidConfRoomMaxCapacity");
        public static final ServerError ShouldAssignDepartmentToDepartmentAdministrator = new ServerError(1711,"ShouldAssignDepartmentToDepartmentAdministrator");
        public static final ServerError EmptyUserEmail = new ServerError(1712,"EmptyUserEmail");
        public static final ServerError EmptyUserCellphoneNumber = new ServerError(1713,"EmptyUserCellphoneNumber");
        public static final ServerError NotOrganizationAdministrator = new ServerError(1714,"NotOrganizationAdministrator");

        public static final ServerError CompanyNotExist = new ServerError(1800,"CompanyNotExist");
        public static final ServerError ShortNameOfCompanyUsed = new ServerError(1801,"ShortNameOfCompanyUsed");
        public static final ServerError FullNamOfCompanyUsed = new ServerError(1802,"FullNamOfCompanyUsed");
        public static final ServerError CompAnyNotEmpty = new ServerError(1803,"CompAnyNotEmpty");
        public static final ServerError EmptyCompanyShortName = new ServerError(1804,"EmptyCompanyShortName");

        public static final ServerError AgentInUse = new ServerError(1900,"AgentInUse");
        public static final ServerError ShortNameInUse = new ServerError(1901,"ShortNameInUse");
        public static final ServerError FullNameInUse = new ServerError(1902,"FullNameInUse");
        public static final ServerError AgentNotExist = new ServerError(1903,"AgentNotExist");
        public static final ServerError AgentNotEmpty = new ServerError(1904,"AgentNotEmpty");

        /**
         * 2002, 2004, 2007 and 2008 are among the numbers missing here, each of which throws from
         * fromInt.
         */
        public static final ServerError ConfRootExpired = new ServerError(2000,"ConfRootExpired");
        public static final ServerError NotActived = new ServerError(2001,"NotActived");
        public static final ServerError NotFoundSuitableRoom = new ServerError(2003,"NotFoundSuitableRoom");
        public static final ServerError NotFoundTemplateOrRoom = new ServerError(2005,"NotFoundTemplateOrRoom");
        public static final ServerError ConfRoomInUse = new ServerError(2006,"ConfRoomInUse");
        public static final ServerError ConfRoomNumberInUse = new ServerError(2009,"ConfRoomNumberInUse");

        public static final ServerError ConfRoomCapacityExceedsLimit = new ServerError(2012,"ConfRoomCapacityExceedsLimit");
        public static final ServerError InvalidConfRoomCapacity = new ServerError(2015,"InvalidConfRoomCapacity");
        public static final ServerError InvalidConfRoomNumber = new ServerError(2018,"InvalidConfRoomNumber");
        public static final ServerError RoomNotExists = new ServerError(2021,"RoomNotExists");
        public static final ServerError RoomNotAllowAnonymousCall = new ServerError(2031,"RoomNotAllowAnonymousCall");
        public static final ServerError RoomOnlyAllowOwnerActive = new ServerError(2033,"RoomOnlyAllowOwnerActive");
        public static final ServerError TrialPeriodExpired = new ServerError(2035,"TrialPeriodExpired");

        public static final ServerError CanNotDeleteDepartmentWithSubordinateDepartment = new ServerError(2100,"CanNotDeleteDepartmentWithSubordinateDepartment");
        public static final ServerError CanNotDeleteDepartmentWithUsersOrEndpoints = new ServerError(2101,"CanNotDeleteDepartmentWithUsersOrEndpoints");

        public static final ServerError InvalidAcsConfiguration = new ServerError(2200,"InvalidAcsConfiguration");

        /**
         * Same linear scan as ErrorCode.fromInt, over a much longer list; a miss walks every
         * registered constant before throwing.
         */
        public static ServerError fromInt(int value)
        {
            for (int i = 0; i < values.size(); i++)
                if (values.elementAt(i).mValue == value)
                    return (values.elementAt(i));

            throw new RuntimeException("ServerError not found ["+value+"]");
        }
        public String toString() { return this.mStringValue; }
    }

    /**
     * Registry for call-setup error numbers. Several numbers collide with ServerError: 1001 is
     * InvalidToken there and InvalidNumericid here, and 2001 is NotActived there and
     * ServerUnlicensed here. A bare int therefore has to be decoded with the table its context
     * calls for.
     */
    class CallError
    {
        protected final int mValue;
        private final String mStringValue;
        private static Vector<CallError> values = new Vector<CallError>();

        private CallError(int value, String stringValue)
        {
            mValue = value;
            values.addElement(this);
            mStringValue = stringValue;
        }

        /**
         * The 1000 block uses only odd numbers, so CallError.fromInt(1002) throws.
         */
        public static final CallError InvalidNumericid = new CallError(1001,"InvalidNumericid");
        public static final CallError InvalidUsername = new CallError(1003,"InvalidUsername");
        public static final CallError InvalidUserid = new CallError(1005,"InvalidUserid");
        public static final CallError InvalidDeviceid = new CallError(1007,"InvalidDeviceid");
        public static final CallError InvalidEndpoint = new CallError(1009,"InvalidEndpoint");

        public static final CallError ServerUnlicensed = new CallError(2001,"ServerUnlicensed");
        public static final CallError NotFoundSuitableMru = new CallError(2003,"NotFoundSuitableMru");
        public static final CallError NeitherTemplateNorOngoingNorBindedRoom = new CallError(2005,"NeitherTemplateNorOngoingNorBindedRoom");
        public static final CallError LockTimeout = new CallError(2007,"LockTimeout");
        public static final CallError TemplateConfWithoutConfroom = new CallError(2009,"TemplateConfWithoutConfroom");

        public static final CallError RoomExpired = new CallError(2011,"RoomExpired");
        public static final CallError InvalidPassword = new CallError(2015,"InvalidPassword");
        public static final CallError NoTimeSpaceToActivateRoom = new CallError(2017,"NoTimeSpaceToActivateRoom");

        /**
         * 2023, 2024 and 2025 are consecutive, breaking the odd-only pattern of the rest of the
         * class, so odd-number rules cannot be used to validate input.
         */
        public static final CallError ConfPortCountUsedUp = new CallError(2023,"ConfPortCountUsedUp");
        public static final CallError OrgPortCountUsedUP = new CallError(2024,"OrgPortCountUsedUP");
        public static final CallError HaishedPortCountUsedUp = new CallError(2025,"HaishedPortCountUsedUp");
        public static final CallError HaishenGatewayAudioPortCountUsedUp = new CallError(2027,"HaishenGatewayAudioPortCountUsedUp");
        public static final CallError HaishenGatewayVideoPortCountUsedUp = new CallError(2029,"HaishenGatewayVideoPortCountUsedUp");
        public static final CallError OnlyRoomOwnerCanActivatyRoom = new CallError(2031,"OnlyRoomOwnerCanActivatyRoom");
        public static final CallError NotAllowAnonymousParty = new CallError(2033,"NotAllowAnonymousParty");

        public static final CallError TrialOrgExpired = new CallError(2035,"TrialOrgExpired");

        /**
         * fromInt(2031) returns OnlyRoomOwnerCanActivatyRoom, whereas ServerError.fromInt(2031)
         * returns RoomNotAllowAnonymousCall; the class chosen decides the answer.
         */
        public static CallError fromInt(int value)
        {
            for (int i = 0; i < values.size(); i++)
                if (values.elementAt(i).mValue == value)
                    return (values.elementAt(i));

            throw new RuntimeException("CallError not found ["+value+"]");
        }
        public String toString() { return this.mStringValue; }
    }

    /**
     * Location error numbers 10000 to 10009, contiguous and above every number used by ServerError
     * and CallError, so within this file they map to one table only.
     */
    class LocateError
    {
        protected final int mValue;
        private final String mStringValue;
        private static Vector<LocateError> values = new Vector<LocateError>();

        private LocateError(int value, String stringValue)
        {
            mValue = value;
            values.addElement(this);
            mStringValue = stringValue;
        }

        public static final LocateError FailedToReadBody = new LocateError(10000,"FailedToReadBody");
        public static final LocateError FailedToParseBody = new LocateError(10001,"FailedToParseBody");
        public static final LocateError LocationTimeout = new LocateError(10002,"LocationTimeout");

        public static final LocateError ErrorInfoGeneral = new LocateError(10003,"ErrorInfoGeneral");
        public static final LocateError ErrorInfoBadFormat = new LocateError(10004,"ErrorInfoBadFormat");
        public static final LocateError Unexpected = new LocateError(10005,"Unexpected");
        public static final LocateError FailedToLocateClient = new LocateError(10006,"FailedToLocateClient");
        public static final LocateError FailedToLocateZone = new LocateError(10007,"FailedToLocateZone");

        public static final LocateError NoLocationDomain = new LocateError(10008,"NoLocationDomain");
        public static final LocateError ErrorLocationRequest = new LocateError(10009,"ErrorLocationRequest");

        /**
         * Any number from 10000 to 10009 resolves; 9999 or 10010 throws.
         */
        public static LocateError fromInt(int value)
        {
            for (int i = 0; i < values.size(); i++)
                if (values.elementAt(i).mValue == value)
                    return (values.elementAt(i));

            throw new RuntimeException("LocateError not found ["+value+"]");
        }
        public String toString() { return this.mStringValue; }
    }

    /**
     * Warning codes 0 to 3; Warning.code holds one. The numbers overlap ErrorCode's 0 to 3, so the
     * class used for lookup decides the meaning.
     */
    class EVWarn
    {
        protected final int mValue;
        private final String mStringValue;
        private static Vector<EVWarn> values = new Vector<EVWarn>();

        private EVWarn(int value, String stringValue)
        {
            mValue = value;
            values.addElement(this);
            mStringValue = stringValue;
        }

        public static final EVWarn NetworkPoor = new EVWarn(0, "NetworkPoor");
        public static final EVWarn NetworkVeryPoor = new EVWarn(1, "NetworkVeryPoor");
        public static final EVWarn BandwidthInsufficient = new EVWarn(2, "BandwidthInsufficient");
        public static final EVWarn BandwidthVeryInsufficient = new EVWarn(3, "BandwidthVeryInsufficient");
        /**
         * fromInt(1) returns NetworkVeryPoor; fromInt(4) throws RuntimeException.
         */
        public static EVWarn fromInt(int value)
        {
            for (int i = 0; i < values.size(); i++)
                if (values.elementAt(i).mValue == value)
                    return (values.elementAt(i));

            throw new RuntimeException("EVWarn not found ["+value+"]");
        }
        public String toString() { return this.mStringValue; }
    }

    /**
     * Page selector held by LayoutRequest.page, 0 to 2; unlike the earlier code classes it exposes
     * value().
     */
    class LayoutPage
    {
        protected final int mValue;
        private final String mStringValue;
        private static Vector<LayoutPage> values = new Vector<LayoutPage>();

        private LayoutPage(int value, String stringValue)
        {
            mValue = value;
            values.addElement(this);
            mStringValue = stringValue;
        }

        /**
         * The field names carry a "type" prefix that the labels drop, so toString on typePrev
         * gives "Prev".
         */
        public static final LayoutPage typeCurrent = new LayoutPage(0,"Current");
        public static final LayoutPage typePrev = new LayoutPage(1,"Prev");
        public static final LayoutPage typeNext = new LayoutPage(2,"Next");

        /**
         * Public read of the number, for code outside this package that cannot reach the protected
         * field.
         */
        public int value()
        {
            return mValue;
        }

        /**
         * fromInt(2) returns typeNext; anything outside 0 to 2 throws RuntimeException with the
         * number in the message.
         */
        public static LayoutPage fromInt(int value)
        {
            for (int i = 0; i < values.size(); i++)
                if (values.elementAt(i).mValue == value)
                    return (values.elementAt(i));

            throw new RuntimeException("LayoutType not found ["+value+"]");
        }
        public String toString() { return this.mStringValue; }
    }

    /**
     * Layout shapes held by LayoutRequest.maxMode and LayoutIndication.type, with sparse numbers
     * and value() for reading them.
     */
    class LayoutType
    {
        protected final int mValue;
        private final String mStringValue;
        private static Vector<LayoutType> values = new Vector<LayoutType>();

        private LayoutType(int value, String stringValue)
        {
            mValue = value;
            values.addElement(this);
            mStringValue = stringValue;
        }

        /**
         * typeAuto is the only negative value; every other constant is 101 or above.
         */
        public static final LayoutType typeAuto = new LayoutType(-1,"Auto");
        public static final LayoutType type1 = new LayoutType(101,"1");
        /**
         * The 200 block defines 201 to 205 and 207, so 206 is not a valid layout number.
         */
        public static final LayoutType type2H = new LayoutType(201,"2H");
        public static final LayoutType type2V = new LayoutType(202,"2V");
        public static final LayoutType type2H_2 = new LayoutType(203,"2H_2");
        public static final LayoutType type2V_2 = new LayoutType(204,"2V_2");
        public static final LayoutType type2_1IN1 = new LayoutType(205,"2_1IN1");
        public static final LayoutType type2_1L_1RS = new LayoutType(207,"2_1L_1RS");
        public static final LayoutType type3_1T_2B = new LayoutType(301,"3_1T_2B");
        public static final LayoutType type3_2T_1B = new LayoutType(302,"3_2T_1B");
        public static final LayoutType type3_1L_2R = new LayoutType(303,"3_1L_2R");
        public static final LayoutType type3_2IN1 = new LayoutType(304,"3_2IN1");
        public static final LayoutType type1P2W = new LayoutType(305,"1P2W");
        public static final LayoutType type4 = new LayoutType(401,"4");
        public static final LayoutType type4_3T_1B = new LayoutType(402,"4_3T_1B");
        public static final LayoutType type4_1L_3R = new LayoutType(403,"4_1L_3R");
        public static final LayoutType type4_1T_3B = new LayoutType(404,"4_1T_3B");
        public static final LayoutType type4_3IN1 = new LayoutType(405,"4_3IN1");
        public static final LayoutType type5_1L_4R = new LayoutType(501,"5_1L_4R");
        public static final LayoutType type5_4T_1B = new LayoutType(502,"5_4T_1B");
        public static final LayoutType type5_1T_4B = new LayoutType(503,"5_1T_4B");
        public static final LayoutType type6 = new LayoutType(601,"6");
        public static final LayoutType type6W = new LayoutType(602,"6W");
        public static final LayoutType type2P4W = new LayoutType(603, "2P4W");
        public static final LayoutType type6CP = new LayoutType(604, "6CP");
        public static final LayoutType type8 = new LayoutType(801,"8");
        public static final LayoutType type9 = new LayoutType(901,"9");
        public static final LayoutType type9_1IN_8OUT = new LayoutType(902,"9_1IN_8OUT");
        public static final LayoutType type9_8T_1B = new LayoutType(903,"9_8T_1B");
        public static final LayoutType type9_1T_8B = new LayoutType(904,"9_1T_8B");
        public static final LayoutType type10 = new LayoutType(1001,"10");
        public static final LayoutType type2TP8B = new LayoutType(1002,"2TP8B");
        public static final LayoutType type2CP4L4R = new LayoutType(1003,"2CP4L4R");
        public static final LayoutType type12W = new LayoutType(1201, "12W");
        public static final LayoutType type13 = new LayoutType(1301, "13");
        public static final LayoutType type1LTP12 = new LayoutType(1302,"1LTP12");
        public static final LayoutType type16 = new LayoutType(1601,"16");
        public static final LayoutType type1TLP16 = new LayoutType(1701, "1TLP16");
        public static final LayoutType type1CP16 = new LayoutType(1702, "1CP16");
        public static final LayoutType type20 = new LayoutType(2001,"20");
        public static final LayoutType type20_SQUARE = new LayoutType(2002,"20_SQUARE");
        public static final LayoutType type1TLP20 = new LayoutType(2101, "1TLP20");
        public static final LayoutType type1CP20 = new LayoutType(2102, "1CP20");
        public static final LayoutType type25 = new LayoutType(2501,"25");
        public static final LayoutType type30 = new LayoutType(3001,"30");
        public static final LayoutType type30_SQUARE = new LayoutType(3002,"30_SQUARE");
        public static final LayoutType type36 = new LayoutType(3601,"36");

        /**
         * Returns the number given at construction, e.g. 402 for type4_3T_1B.
         */
        public int value()
        {
            return mValue;
        }

        /**
         * fromInt(402) returns type4_3T_1B; fromInt(206) throws because the list goes from 205 to
         * 207, and fromInt(0) throws because no constant uses 0.
         */
        public static LayoutType fromInt(int value)
        {
            for (int i = 0; i < values.size(); i++)
                if (values.elementAt(i).mValue == value)
                    return (values.elementAt(i));

            throw new RuntimeException("LayoutType not found ["+value+"]");
        }
        /**
         * Returns the label without the field's "type" prefix, e.g. type2H_2 prints "2H_2" and
         * typeAuto prints "Auto".
         */
        public String toString() { return this.mStringValue; }
    }

    /**
     * Modes 0 to 3, held by LayoutRequest.mode and by both mode fields of LayoutIndication.
     */
    class LayoutMode
    {
        protected final int mValue;
        private final String mStringValue;
        private static Vector<LayoutMode> values = new Vector<LayoutMode>();

        private LayoutMode(int value, String stringValue)
        {
            mValue = value;
            values.addElement(this);
            mStringValue = stringValue;
        }

        /**
         * These constants, and those in the code classes further down, are public static but not
         * final, so they can be reassigned. A reassignment does not touch the registry, and
         * fromInt(0) would still return the object originally built here.
         */
        public static LayoutMode AutoMode = new LayoutMode(0, "AutoMode");
        public static LayoutMode GalleryMode = new LayoutMode(1, "GalleryMode");
        public static LayoutMode SpeakerMode = new LayoutMode(2, "SpeakerMode");
        public static LayoutMode SpecifiedMode = new LayoutMode(3, "SpecifiedMode");

        /**
         * Public read of the number, e.g. SpecifiedMode gives 3.
         */
        public int value()
        {
            return mValue;
        }

        /**
         * fromInt(3) returns SpecifiedMode after scanning the whole list; 4 and above throw.
         */
        public static LayoutMode fromInt(int value)
        {
            for (int i = 0; i < values.size(); i++)
                if (values.elementAt(i).mValue == value)
                    return (values.elementAt(i));

            throw new RuntimeException("LayoutMode not found ["+value+"]");
        }
        public String toString() { return this.mStringValue; }
    }

    /**
     * Device kinds 0 to 2, held by Device.device; there is no value() accessor, so only package
     * code can read the number.
     */
    class DeviceType
    {
        protected final int mValue;
        private final String mStringValue;
        private static Vector<DeviceType> values = new Vector<DeviceType>();

        private DeviceType(int value, String stringValue)
        {
            mValue = value;
            values.addElement(this);
            mStringValue = stringValue;
        }

        public static DeviceType AudioCapture = new DeviceType(0, "AudioCapture");
        public static DeviceType AudioPlayback = new DeviceType(1, "AudioPlayback");
        public static DeviceType VideoCapture = new DeviceType(2, "VideoCapture");

        /**
         * fromInt(2) returns VideoCapture; anything else outside 0 to 2 throws RuntimeException.
         */
        public static DeviceType fromInt(int value)
        {
            for (int i = 0; i < values.size(); i++)
                if (values.elementAt(i).mValue == value)
                    return (values.elementAt(i));

            throw new RuntimeException("DeviceType not found ["+value+"]");
        }
        public String toString() { return this.mStringValue; }
    }

    /**
     * Levels 0 to 4, ordered from Debug to Fatal so that a larger number is more severe.
     */
    class LogLevel
    {
        protected final int mValue;
        private final String mStringValue;
        private static Vector<LogLevel> values = new Vector<LogLevel>();

        private LogLevel(int value, String stringValue)
        {
            mValue = value;
            values.addElement(this);
            mStringValue = stringValue;
        }

        public static LogLevel Debug = new LogLevel(0, "Debug");
        public static LogLevel Message = new LogLevel(1, "Message");
        public static LogLevel Warning = new LogLevel(2, "Warning");
        public static LogLevel Error = new LogLevel(3, "Error");
        public static LogLevel Fatal = new LogLevel(4, "Fatal");

        /**
         * fromInt(4) returns Fatal; 5 or a negative number throws RuntimeException.
         */
        public static LogLevel fromInt(int value)
        {
            for (int i = 0; i < values.size(); i++)
                if (values.elementAt(i).mValue == value)
                    return (values.elementAt(i));

            throw new RuntimeException("LogLevel not found ["+value+"]");
        }
        public String toString() { return this.mStringValue; }
    }

    /**
     * Category of an EVError, 0 to 5; Server, Locate and Call share names with the ServerError,
     * LocateError and CallError tables above.
     */
    class EVErrorType
    {
        protected final int mValue;
        private final String mStringValue;
        private static Vector<EVErrorType> values = new Vector<EVErrorType>();

        private EVErrorType(int value, String stringValue)
        {
            mValue = value;
            values.addElement(this);
            mStringValue = stringValue;
        }

        public static EVErrorType Sdk = new EVErrorType(0,"Sdk");
        public static EVErrorType Server = new EVErrorType(1,"Server");
        public static EVErrorType Locate = new EVErrorType(2,"Locate");
        public static EVErrorType Call = new EVErrorType(3,"Call");
        public static EVErrorType AVServer = new EVErrorType(4,"AVServer");
        public static EVErrorType Unknown = new EVErrorType(5,"Unknown");

        /**
         * Public read of the number, e.g. Call gives 3.
         */
        public int value()
        {
            return mValue;
        }

        /**
         * fromInt(5) returns Unknown; 6 and above throw, so Unknown does not act as a fallback for
         * unlisted numbers.
         */
        public static EVErrorType fromInt(int value)
        {
            for (int i = 0; i < values.size(); i++)
                if (values.elementAt(i).mValue == value)
                    return (values.elementAt(i));

            throw new RuntimeException("EVErrorType not found ["+value+"]");
        }
        public String toString() { return this.mStringValue; }
    }

    /**
     * Two directions, 0 and 1, used by ContentInfo.dir and StreamStats.dir.
     */
    class StreamDir
    {
        protected final int mValue;
        private final String mStringValue;
        private static Vector<StreamDir> values = new Vector<StreamDir>();

        private StreamDir(int value, String stringValue)
        {
            mValue = value;
            values.addElement(this);
            mStringValue = stringValue;
        }

        public static StreamDir Upload = new StreamDir(0,"Upload");
        public static StreamDir Download = new StreamDir(1,"Download");

        public int value()
        {
            return mValue;
        }

        /**
         * Only 0 and 1 resolve; fromInt(2) throws RuntimeException.
         */
        public static StreamDir fromInt(int value)
        {
            for (int i = 0; i < values.size(); i++)
                if (values.elementAt(i).mValue == value)
                    return (values.elementAt(i));

            throw new RuntimeException("StreamDir not found ["+value+"]");
        }
        public String toString() { return this.mStringValue; }
    }

    /**
     * Stream kinds 0 to 3, used by zoomRemoteWindow, ContentInfo.type and StreamStats.type.
     */
    class StreamType
    {
        protected final int mValue;
        private final String mStringValue;
        private static Vector<StreamType> values = new Vector<StreamType>();

        private StreamType(int value, String stringValue)
        {
            mValue = value;
            values.addElement(this);
            mStringValue = stringValue;
        }

        public static StreamType Audio = new StreamType(0,"Audio");
        public static StreamType Video = new StreamType(1,"Video");
        public static StreamType Content = new StreamType(2,"Content");
        public static StreamType WhiteBoard = new StreamType(3,"WhiteBoard");

        public int value()
        {
            return mValue;
        }

        /**
         * fromInt(3) returns WhiteBoard; 4 and above throw RuntimeException.
         */
        public static StreamType fromInt(int value)
        {
            for (int i = 0; i < values.size(); i++)
                if (values.elementAt(i).mValue == value)
                    return (values.elementAt(i));

            throw new RuntimeException("StreamType not found ["+value+"]");
        }
        public String toString() { return this.mStringValue; }
    }

    /**
     * Width and height pair compared by value, unlike the registry classes, which compare by
     * identity; it has no registry and no fromInt.
     */
    class VideoSize {
        /**
         * Public and mutable, including on the shared constants below: writing width on
         * VIDEO_SIZE_VGA changes it for every holder of that object.
         */
        public int width;
        public int height;

        /**
         * 0x0 fails isValid, as does the object the no-arg constructor makes.
         */
        public static final VideoSize VIDEO_SIZE_UNKNOWN = new VideoSize(0, 0);
        public static final VideoSize VIDEO_SIZE_QCIF = new VideoSize(176, 144);
        public static final VideoSize VIDEO_SIZE_CIF = new VideoSize(352, 288);
        public static final VideoSize VIDEO_SIZE_QVGA = new VideoSize(320, 240);
        public static final VideoSize VIDEO_SIZE_HVGA = new VideoSize(320, 480);
        public static final VideoSize VIDEO_SIZE_VGA = new VideoSize(640, 480);
        public static final VideoSize VIDEO_SIZE_720P = new VideoSize(1280, 720);
        /**
         * Holds 1920 by 1080 under the name shown.
         */
        public static final VideoSize VIDEO_SIZE_1020P = new VideoSize(1920, 1080);

        /**
         * Leaves both fields 0, so the result equals VIDEO_SIZE_UNKNOWN and isValid returns false.
         */
        public VideoSize() {
        }

        public VideoSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        /**
         * Both dimensions must be strictly positive: (640, 480) passes, (640, 0) fails, and
         * negative sizes fail.
         */
        public boolean isValid() {
            return width > 0 && height > 0;
        }


        /**
         * Mixes height first, then width. For 640x480: 31*1+480 = 511, then 31*511+640 = 16481.
         * The fields are mutable, so changing a size after putting it in a HashSet or using it as
         * a HashMap key changes its hash and the collection will no longer find it.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + height;
            result = prime * result + width;
            return result;
        }


        /**
         * Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
         * VideoSize even with the same dimensions.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            VideoSize other = (VideoSize) obj;
            // Compares the same two fields that hashCode mixes, which keeps equal objects hashing
            // alike.
            if (height != other.height)
                return false;
            if (width != other.width)
                return false;
            return true;
        }


        /**
         * Prints width then height, e.g. "1280x720"; StreamStats and LayoutRequest rely on this in
         * their own toString output.
         */
        @Override
        public String toString() {
            return width + "x" + height;
        }

    }

    /**
     * Three rendering surface kinds, 0 to 2; getSurfaceType returns one.
     */
    class EVSurfaceType
    {
        protected final int mValue;
        private final String mStringValue;
        private static Vector<EVSurfaceType> values = new Vector<EVSurfaceType>();

        private EVSurfaceType(int value, String stringValue)
        {
            mValue = value;
            values.addElement(this);
            mStringValue = stringValue;
        }

        public static EVSurfaceType EVGLSurfaceView = new EVSurfaceType(0,"EVGLSurfaceView");
        public static EVSurfaceType EVSurfaceView = new EVSurfaceType(1,"EVSurfaceView");
        public static EVSurfaceType EVSurface = new EVSurfaceType(2, "EVSurface");

        public int value()
        {
            return mValue;
        }

        /**
         * fromInt(1) returns EVSurfaceType.EVSurfaceView; 3 and above throw RuntimeException.
         */
        public static EVSurfaceType fromInt(int value)
        {
            for (int i = 0; i < values.size(); i++)
                if (values.elementAt(i).mValue == value)
                    return (values.elementAt(i));

            throw new RuntimeException("EVSurfaceType not found ["+value+"]");
        }
        public String toString() { return this.mStringValue; }
    }

    /**
     * Window roles 0 to 4, one for each set...Window method in this interface by name;
     * getSurfaceType takes one of them.
     */
    class WindowType
    {
        protected final int mValue;
        private final String mStringValue;
        private static Vector<WindowType> values = new Vector<WindowType>();

        private WindowType(int value, String stringValue)
        {
            mValue = value;
            values.addElement(this);
            mStringValue = stringValue;
        }

        public static WindowType LocalVideoWindow = new WindowType(0,"LocalVideoWindow");
        public static WindowType RemoteVideoWindow = new WindowType(1,"RemoteVideoWindow");
        public static WindowType LocalContentWindow = new WindowType(2,"LocalContentWindow");
        public static WindowType RemoteContentWindow = new WindowType(3,"RemoteContentWindow");
        public static WindowType PreviewVideoWindow = new WindowType(4,"PreviewVideoWindow");

        public int value()
        {
            return mValue;
        }

        /**
         * fromInt(4) returns PreviewVideoWindow; 5 and above throw RuntimeException.
         */
        public static WindowType fromInt(int value)
        {
            for (int i = 0; i < values.size(); i++)
                if (values.elementAt(i).mValue == value)
                    return (values.elementAt(i));

            throw new RuntimeException("WindowType not found ["+value+"]");
        }
        public String toString() { return this.mStringValue; }
    }

    /**
     * Pairs an EVWarn with a message; both fields are public and may be null.
     */
    class Warning
    {
        public EVWarn code;
        public String msg;

        public Warning(EVWarn code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        /**
         * For NetworkPoor with message "x" this gives Warning{code=NetworkPoor, msg='x'}; a null
         * code prints as null rather than throwing.
         */
        @Override
        public String toString() {
            return "Warning{" +
                    "code=" + code +
                    ", msg='" + msg + '\'' +
                    '}';
        }
    }

    /**
     * Holds settings for a scrolling text overlay; no interface method takes or returns it.
     */
    class MessageOverlay
    {
        public boolean enable;
        public String content;
        public int displayRepetitions;
        /**
         * None of the int settings is range-checked here, so negative or zero values are stored as
         * given.
         */
        public int displaySpeed;
        public int verticalBorder;
        public int transparency;
        public int fontSize;
        /**
         * Colours are kept as Strings, so their format is not checked by this class.
         */
        public String foregroundColor;
        public String backgroundColor;

        /**
         * Leaves enable false, both strings null and every int 0.
         */
        public MessageOverlay() {
        }

        public MessageOverlay(boolean enable, String content, int displayRepetitions, int displaySpeed, int verticalBorder, int transparency, int fontSize, String foregroundColor, String backgroundColor) {
            this.enable = enable;
            this.content = content;
            this.displayRepetitions = displayRepetitions;
            this.displaySpeed = displaySpeed;
            this.verticalBorder = verticalBorder;
            this.transparency = transparency;
            this.fontSize = fontSize;
            this.foregroundColor = foregroundColor;
            this.backgroundColor = backgroundColor;
        }

        @Override
        public String toString() {
            return "MessageOverlay{" +
                    "enable=" + enable +
                    ", content='" + content + '\'' +
                    ", displayRepetitions=" + displayRepetitions +
                    ", displaySpeed=" + displaySpeed +
                    ", verticalBorder=" + verticalBorder +
                    ", transparency=" + transparency +
                    ", fontSize=" + fontSize +
                    ", foregroundColor='" + foregroundColor + '\'' +
                    ", backgroundColor='" + backgroundColor + '\'' +
                    '}';
        }
    }

    /**
     * Recording status plus a live flag. It has no toString, so printing it shows Object's default
     * class name and hash rather than its fields.
     */
    class RecordingInfo
    {
        public RecordingState states;
        public boolean live;

        /**
         * Leaves states null, so code calling states.toString() on a default-built object throws
         * NullPointerException.
         */
        public RecordingInfo() {
        }

        public RecordingInfo(RecordingState states, boolean live) {
            this.states = states;
            this.live = live;
        }
    }

    /**
     * Returned by getContentInfo; type is a StreamType, which has both Content and WhiteBoard
     * constants.
     */
    class ContentInfo
    {
        public boolean enabled;
        public StreamDir dir;
        public StreamType type;

        public ContentInfo() {
        }

        public ContentInfo(boolean enabled, StreamDir dir, StreamType type) {
            this.enabled = enabled;
            this.dir = dir;
            this.type = type;
        }

        /**
         * Each enum-like field prints through its own toString, e.g. ContentInfo{enabled=true,
         * dir=Upload, type=Content}.
         */
        @Override
        public String toString() {
            return "ContentInfo{" +
                    "enabled=" + enabled +
                    ", dir=" + dir +
                    ", type=" + type +
                    '}';
        }
    }

    /**
     * Returned by getCallInfo; it nests an EVError for the call's error details.
     */
    class CallInfo
    {
        public boolean isAudioOnly;
        public boolean contentEnabled;
        public String peer;
        public String conferenceNumber;
        public String password;
        /**
         * Stored by reference as given; a null err prints as err=null in toString.
         */
        public EVError err;

        public CallInfo() {
        }

        public CallInfo(boolean isAudioOnly, boolean contentEnabled, String peer, String conferenceNumber, String password, EVError err) {
            this.isAudioOnly = isAudioOnly;
            this.contentEnabled = contentEnabled;
            this.peer = peer;
            this.conferenceNumber = conferenceNumber;
            this.password = password;
            this.err = err;
        }

        /**
         * Includes the password field verbatim, along with the nested EVError's own toString.
         */
        @Override
        public String toString() {
            return "CallInfo{" +
                    "isAudioOnly=" + isAudioOnly +
                    ", contentEnabled=" + contentEnabled +
                    ", peer='" + peer + '\'' +
                    ", conferenceNumber='" + conferenceNumber + '\'' +
                    ", password='" + password + '\'' +
                    ", err=" + err +
                    '}';
        }
    }

    /**
     * One entry of the list getStats returns, covering a single stream's type, direction, counters
     * and rates.
     */
    class StreamStats
    {
        public StreamType type;
        public StreamDir dir;
        public String payloadType;
        /**
         * The bandwidth, fps and loss-rate fields are floats, while cumPacket and cumPacketLoss
         * are long counters; their units are not fixed by this class.
         */
        public float negoBandwidth;
        public float realBandwidth;
        public long cumPacket;
        public float fps;
        /**
         * A VideoSize object held by reference, so changing its fields later also changes what
         * this stats entry reports.
         */
        public VideoSize resolution;
        public long cumPacketLoss;
        public float packetLossRate;
        public boolean isEncrypted;
        public int ssrc;
        public String name;

        public StreamStats() {
        }

        /**
         * Copies each argument into the matching field; resolution keeps the caller's VideoSize
         * object rather than a copy.
         */
        public StreamStats(StreamType type, StreamDir dir, String payloadType, float negoBandwidth, float realBandwidth, long cumPacket, float fps, VideoSize resolution, long cumPacketLoss, float packetLossRate, boolean isEncrypted, int ssrc, String name) {
            this.type = type;
            this.dir = dir;
            this.payloadType = payloadType;
            this.negoBandwidth = negoBandwidth;
            this.realBandwidth = realBandwidth;
            this.cumPacket = cumPacket;
            this.fps = fps;
            this.resolution = resolution;
            this.cumPacketLoss = cumPacketLoss;
            this.packetLossRate = packetLossRate;
            this.isEncrypted = isEncrypted;
            this.ssrc = ssrc;
            this.name = name;
        }

        /**
         * resolution prints through VideoSize.toString, e.g. resolution=640x480, or as null when
         * it is unset.
         */
        @Override
        public String toString() {
            return "StreamStats{" +
                    "type=" + type +
                    ", dir=" + dir +
                    ", payloadType='" + payloadType + '\'' +
                    ", negoBandwidth=" + negoBandwidth +
                    ", realBandwidth=" + realBandwidth +
                    ", cumPacket=" + cumPacket +
                    ", fps=" + fps +
                    ", resolution=" + resolution +
                    ", cumPacketLoss=" + cumPacketLoss +
                    ", packetLossRate=" + packetLossRate +
                    ", isEncrypted=" + isEncrypted +
                    ", ssrc=" + ssrc +
                    ", name='" + name + '\'' +
                    '}';
        }
    }

    /**
     * Speaker name and index as a pair. LayoutIndication carries the same two fields alongside its
     * mode and site data.
     */
    class LayoutSpeakerIndication
    {
        public String speakerName;
        public int speakerIndex;

        public LayoutSpeakerIndication() {
        }

        public LayoutSpeakerIndication(String speakerName, int speakerIndex) {
            this.speakerName = speakerName;
            this.speakerIndex = speakerIndex;
        }

        @Override
        public String toString() {
            return "LayoutSpeakerIndication{" +
                    "speakerName='" + speakerName + '\'' +
                    ", speakerIndex=" + speakerIndex +
                    '}';
        }
    }

    /**
     * Layout state with a mode, a settingMode and a LayoutType, plus the speaker and site details.
     */
    class LayoutIndication
    {
        public LayoutMode mode;
        public LayoutMode settingMode;
        public LayoutType type;
        public boolean modeSettable;
        public String speakerName;
        public int speakerIndex;
        /**
         * The list passed to the constructor is stored as is, so later changes to the caller's
         * list show up here and in toString.
         */
        public List<Site> sites;

        public LayoutIndication() {
        }

        public LayoutIndication(LayoutMode mode, LayoutMode settingMode, LayoutType type, boolean modeSettable, String speakerName, int speakerIndex, List<Site> sites) {
            this.mode = mode;
            this.settingMode = settingMode;
            this.type = type;
            this.modeSettable = modeSettable;
            this.speakerName = speakerName;
            this.speakerIndex = speakerIndex;
            this.sites = sites;
        }

        /**
         * sites prints through List.toString, which calls Site.toString on each element in order.
         */
        @Override
        public String toString() {
            return "LayoutIndication{" +
                    "mode=" + mode +
                    ", settingMode=" + settingMode +
                    ", type=" + type +
                    ", modeSettable=" + modeSettable +
                    ", speakerName='" + speakerName + '\'' +
                    ", speakerIndex=" + speakerIndex +
                    ", sites=" + sites +
                    '}';
        }
    }

    /**
     * One participant tile; window is a plain int index and deviceId a long.
     */
    class Site
    {
        public int window;
        public boolean isLocal;
        public String name;
        public long deviceId;
        public boolean micMuted;
        public boolean remoteMuted;

        public Site() {
        }

        /**
         * Assigns all six fields directly, with no checks on window or deviceId.
         */
        public Site(int window, boolean isLocal, String name, long deviceId, boolean micMuted, boolean remoteMuted) {
            this.window = window;
            this.isLocal = isLocal;
            this.name = name;
            this.deviceId = deviceId;
            this.micMuted = micMuted;
            this.remoteMuted = remoteMuted;
        }

        @Override
        public String toString() {
            return "Site{" +
                    "window=" + window +
                    ", isLocal=" + isLocal +
                    ", name='" + name + '\'' +
                    ", deviceId=" + deviceId +
                    ", micMuted=" + micMuted +
                    ", remoteMuted=" + remoteMuted +
                    '}';
        }
    }

    /**
     * Argument type for setLayout. maxMode holds a LayoutType rather than a LayoutMode, and
     * maxVSize holds a VideoSize.
     */
    class LayoutRequest
    {
        public LayoutMode mode;
        public LayoutType maxMode;
        public LayoutPage page;
        public VideoSize maxVSize;
        /**
         * Stored by reference like LayoutIndication.sites; a null list is kept and prints as
         * windows=null.
         */
        public List<Integer> windows;

        public LayoutRequest() {
        }

        public LayoutRequest(LayoutMode mode, LayoutType maxMode, LayoutPage page, VideoSize maxVSize, List<Integer> windows) {
            this.mode = mode;
            this.maxMode = maxMode;
            this.page = page;
            this.maxVSize = maxVSize;
            this.windows = windows;
        }

        /**
         * Each field prints through its own toString, e.g. maxMode=4_3T_1B and maxVSize=1280x720.
         */
        @Override
        public String toString() {
            return "LayoutRequest{" +
                    "mode=" + mode +
                    ", maxMode=" + maxMode +
                    ", page=" + page +
                    ", maxVSize=" + maxVSize +
                    ", windows=" + windows +
                    '}';
        }
    }

    /**
     * A device described by an int id, a name and a DeviceType.
     */
    class Device
    {
        public int id;
        public String name;
        public DeviceType device;

        public Device() {
        }

        public Device(int id, String name, DeviceType device) {
            this.id = id;
            this.name = name;
            this.device = device;
        }

        /**
         * device prints its label, e.g. Device{id=1, name='x', device=VideoCapture}.
         */
        @Override
        public String toString() {
            return "Device{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", device=" + device +
                    '}';
        }
    }

    /**
     * Error record combining an EVErrorType category, a raw int code, a message and extra string
     * arguments.
     */
    class EVError
    {
        public EVErrorType type;
        /**
         * Kept as a plain int. Resolving it with a fromInt lookup throws RuntimeException for
         * numbers missing from that table, e.g. ServerError.fromInt(1408), and the same number can
         * mean different things in ServerError and CallError.
         */
        public int code;
        public String msg;
        /**
         * Declared as ArrayList, and the constructor stores the caller's list itself, so changes
         * the caller makes afterwards are visible here.
         */
        public ArrayList<String> arg;

        public EVError() {
        }

        public EVError(EVErrorType type, int code, String msg, ArrayList<String> arg) {
            this.type = type;
            this.code = code;
            this.msg = msg;
            this.arg = arg;
        }

        /**
         * arg prints through ArrayList.toString, e.g. arg=[a, b], and type prints its label such
         * as Server.
         */
        @Override
        public String toString() {
            return "EVError{" +
                    "type=" + type +
                    ", code=" + code +
                    ", msg='" + msg + '\'' +
                    ", arg=" + arg +
                    '}';
        }
    }

    /**
     * Profile record returned by getUserInfo; every field is a public String except
     * everChangedPasswd.
     */
    class UserInfo
    {
        public String username;
        public String displayName;
        public String org;
        public String email;
        public String cellphone;
        public String telephone;
        public String dept;
        public boolean everChangedPasswd;
        public String customizedH5UrlPrefix;
        /**
         * Held as a plain String and printed in full by toString below.
         */
        public String token;
        public String doradoVersion;

        /**
         * Leaves every String null and everChangedPasswd false.
         */
        public UserInfo() {
        }

        public UserInfo(String username, String displayName, String org, String email, String cellphone, String telephone, String dept, boolean everChangedPasswd, String customizedH5UrlPrefix, String token, String doradoVersion) {
            this.username = username;
            this.displayName = displayName;
            this.org = org;
            this.email = email;
            this.cellphone = cellphone;
            this.telephone = telephone;
            this.dept = dept;
            this.everChangedPasswd = everChangedPasswd;
            this.customizedH5UrlPrefix = customizedH5UrlPrefix;
            this.token = token;
            this.doradoVersion = doradoVersion;
        }

        /**
         * Prints every field, token included; null fields appear as 'null' inside the quotes.
         */
        @Override
        public String toString() {
            return "UserInfo{" +
                    "username='" + username + '\'' +
                    ", displayName='" + displayName + '\'' +
                    ", org='" + org + '\'' +
                    ", email='" + email + '\'' +
                    ", cellphone='" + cellphone + '\'' +
                    ", telephone='" + telephone + '\'' +
                    ", dept='" + dept + '\'' +
                    ", everChangedPasswd=" + everChangedPasswd +
                    ", customizedH5UrlPrefix='" + customizedH5UrlPrefix + '\'' +
                    ", token='" + token + '\'' +
                    ", doradoVersion='" + doradoVersion + '\'' +
                    '}';
        }
    }
}
