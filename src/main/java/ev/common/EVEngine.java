package ev.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * A single interface to access all functions provided by the SDK.
 */
public interface EVEngine
{
    int initialize(String appId, String appKey);

    int release();

    String getSerialNumber();

    String getPlatform();

    int login(String username, int authType, String credential, String organization);

    int loginWithLocation(String hostname, int port, String credential, String organization);

    int logout();

    int setRootCA(String ca);

    int joinConference(String conferenceId, String displayName, String password);

    /**
     * Overload of joinConference that also takes a concurrency count and an inviter, which the
     * shorter form does not pass.
     */
    int joinConference(String conferenceId, int concurrency, String displayName, String password, String inviter);

    /**
     * Joins by host and port instead of by conference id. It takes no conference id, so the target
     * comes from the location alone.
     */
    int joinConferenceWithLocation(String hostname, int port, String displayName, String password, String inviter);

    int leaveConference();

    int enableCamera(boolean enabled);

    int switchCamera();

    boolean cameraEnabled();

    int enableHighFPS(boolean enabled);

    boolean highFPSEnabled();

    int enableMic(boolean enabled);

    boolean micEnabled();

    int enableSpeaker(boolean enabled);

    int enablePreview(boolean enabled);

    int setMaxRecvVideo(int i);

    int enableSecure(boolean enabled);

    boolean remoteMuted();

    int requestRemoteUnmute(boolean enabled);

    int setPreviewVideoWindow(Object window);

    int setLocalVideoWindow(Object surface);

    /**
     * Takes several surfaces, one per remote video window. By contrast, the local and content
     * windows each take a single object.
     */
    int setRemoteVideoWindow(List<Object> surfaces);

    int setLocalContentWindow(Object surface);

    int setRemoteContentWindow(Object surface);

    int setDeviceRotation(int rotation);

    int sendContent();

    int stopContent();

    int sendWhiteBoard();

    /**
     * Zoom is chosen per stream type. The x, y and ratio values are passed through unchanged, as
     * floats.
     */
    int zoomRemoteWindow(StreamType streamType, float x, float y, float ratio);

    int setLayout(LayoutRequest layoutRequest);

    UserInfo getUserInfo();

    ContentInfo getContentInfo();

    CallInfo getCallInfo();

    ArrayList<StreamStats> getStats();

    /**
     * Reports which surface kind the engine uses for the given window type, so callers can create
     * a matching view.
     */
    EVSurfaceType getSurfaceType(WindowType wtype);

    int enableWhiteBoard(boolean enabled);

    int downloadUserImage(String username);

    int uploadUserImage(String image);

    int setUserImage(String image, String displayName);

    int setProvision(String activationCode, int concurrency);

    int clearProvision();

    int setUserAgent(String osName, String osVersion);

    String compressLog();

    float getNetworkQuality();

    String encryptPassword(String password);

    void enableLog(boolean enabled);

    void setLog(String path, String prefix, String format, int level);

    int changePassword(String oldPassword, String newPassword);

    int changeDisplayName(String displayName);

    int setBandwidth(int bw);

    int addEventListener(EVEventListener listener);

    int removeEventListener(EVEventListener listener);

    int reloadVideoDevices();

    /**
     * Constant holder built on the same pattern as the value classes below: a private constructor
     * and a static registry filled by each constant.
     */
    class ErrorCode
    {
        /**
         * Protected, so only code in this package or a subclass can read the raw number.
         */
        protected final int mValue;
        private final String mStringValue;
        /**
         * Declared before the constants on purpose. Static fields initialise in textual order, and
         * each constructor adds itself to this vector, so moving the vector below the constants
         * would make the constructor hit a null vector.
         */
        private static Vector<ErrorCode> values = new Vector<ErrorCode>();

        private ErrorCode(int value, String stringValue)
        {
            mValue = value;
            values.addElement(this);
            mStringValue = stringValue;
        }

        public static final RecordingState OK = new RecordingState(0,"OK");
        public static final RecordingState NG = new RecordingState(1,"NG");
        public static final RecordingState Uninitialized = new RecordingState(2,"Uninitialized");
        public static final RecordingState BadFormat = new RecordingState(3,"BadFormat");
        public static final RecordingState NotInConf = new RecordingState(4,"NotInConf");
        public static final RecordingState BadParam = new RecordingState(5,"BadParam");
        public static final RecordingState RegisterFailed = new RecordingState(6,"RegisterFailed");
        public static final RecordingState InternalError = new RecordingState(7,"InternalError");

        public static ErrorCode fromInt(int value)
        {
            for (int i = 0; i < values.size(); i++)
                if (values.elementAt(i).mValue == value)
                    return (values.elementAt(i));

            throw new RuntimeException("ErrorCode not found ["+value+"]");
        }
        public String toString() { return this.mStringValue; }
    }

    /**
     * Recording status. Each constant registers itself in values, in the order it is declared.
     */
    class RecordingState
    {
        protected final int mValue;
        private final String mStringValue;
        /**
         * Must stay above the constants. Static initialisation runs top to bottom, and the
         * constructor appends to this vector.
         */
        private static Vector<RecordingState> values = new Vector<RecordingState>();

        /**
         * Private, so the set of states is fixed to the constants declared here.
         */
        private RecordingState(int value, String stringValue)
        {
            mValue = value;
            values.addElement(this);
            mStringValue = stringValue;
        }

        public static final RecordingState None = new RecordingState(0,"None");
        public static final RecordingState On = new RecordingState(1,"On");
        public static final RecordingState Pause = new RecordingState(2,"Pause");

        /**
         * Linear scan over the registered constants, which is cheap for a handful of entries. The
         * first match wins, so two constants with the same number would make the later one
         * unreachable through this method.
         */
        public static RecordingState fromInt(int value)
        {
            for (int i = 0; i < values.size(); i++)
                if (values.elementAt(i).mValue == value)
                    return (values.elementAt(i));

            // An unknown number is not mapped to a default; it throws an unchecked exception.
            // Callers that receive numbers from outside must be ready to catch it.
            throw new RuntimeException("RecordingState not found ["+value+"]");
        }
        /**
         * Returns the label given at construction, not the number.
         */
        public String toString() { return this.mStringValue; }
    }

    class ServerError
    {
        protected final int mValue;
        private final String mStringValue;
        /**
         * Must precede the constant declarations because of the textual order of static
         * initialisation.
         */
        private static Vector<ServerError> values = new Vector<ServerError>();

        private ServerError(int value, String stringValue)
        {
            mValue = value;
            values.addElement(this);
            mStringValue = stringValue;
        }

        public static final LayoutType ApiVerstonNotSupported = new LayoutType(1000,"ApiVerstonNotSupported");
        public static final LayoutType InvalidToken = new LayoutType(1001,"InvalidToken");
        public static final LayoutType InvalidParameter = new LayoutType(1002,"InvalidParameter");
        public static final LayoutType InvalidDevicesn = new LayoutType(1003,"InvalidDevicesn");
        public static final LayoutType InvalidMediaType = new LayoutType(1004,"InvalidMediaType");
        public static final LayoutType PermisstonDenied = new LayoutType(1005,"PermisstonDenied");
        public static final LayoutType WrongFieldName = new LayoutType(1006,"WrongFieldName");
        public static final LayoutType InternalSystemError = new LayoutType(1007,"InternalSystemError");
        public static final LayoutType OperationFailed = new LayoutType(1008,"OperationFailed");
        public static final LayoutType GetFailed = new LayoutType(1009,"GetFailed");
        public static final LayoutType NotSupported = new LayoutType(1010,"NotSupported");
        public static final LayoutType RedisLockTimeout = new LayoutType(1011,"RedisLockTimeout");

        public static final LayoutType InvalidUserNamePassword = new LayoutType(1100,"InvalidUserNamePassword");
        public static final LayoutType LoginFailedMoreThan5Times = new LayoutType(1101,"LoginFailedMoreThan5Times");
        public static final LayoutType AccountTemporarilyLocked = new LayoutType(1102,"AccountTemporarilyLocked");
        public static final LayoutType AccountDisabled = new LayoutType(1103,"AccountDisabled");
        public static final LayoutType NoUserName = new LayoutType(1104,"NoUserName");
        public static final LayoutType EmailMisatch = new LayoutType(1105,"EmailMisatch");
        public static final LayoutType CompanyAdministratorNotInAnyCompany = new LayoutType(1106,"CompanyAdministratorNotInAnyCompany");

        public static final LayoutType FileUploadFailed = new LayoutType(1200,"FileUploadFailed");
        public static final LayoutType InvalidLicense = new LayoutType(1201,"InvalidLicense");
        public static final LayoutType InvalidImportUserFile = new LayoutType(1202,"InvalidImportUserFile");

        public static final LayoutType InvaildTimeServiceAddress = new LayoutType(1300,"InvaildTimeServiceAddress");
        public static final LayoutType FailedUpdateSystemPropertits = new LayoutType(1301,"FailedUpdateSystemPropertits");

        public static final LayoutType ConfNotExists = new LayoutType(1400,"ConfNotExists");
        public static final LayoutType NumericidConflicts = new LayoutType(1401,"NumericidConflicts");
        public static final LayoutType ConfUpdatingInProgress = new LayoutType(1402,"ConfUpdatingInProgress");
        public static final LayoutType ConfDeletingInProgress = new LayoutType(1403,"ConfDeletingInProgress");
        public static final LayoutType ConfTerminatingInProgress = new LayoutType(1404,"ConfTerminatingInProgress");
        public static final LayoutType ConfLaunchingInProgress = new LayoutType(1405,"ConfLaunchingInProgress");
        public static final LayoutType ConfNotInApprovedStatus = new LayoutType(1406,"ConfNotInApprovedStatus");
        public static final LayoutType ConfNumericidOngoing = new LayoutType(1407,"ConfNumericidOngoing");
        public static final LayoutType ConfNotApprovedOrOngoing = new LayoutType(1409,"ConfNotApprovedOrOngoing");
        public static final LayoutType ParticipantNotExistsInConf = new LayoutType(1410,"ParticipantNotExistsInConf");
        public static final LayoutType NumericidAlreadyInUse = new LayoutType(1412,"NumericidAlreadyInUse");
        public static final LayoutType InvalidConfTime = new LayoutType(1415,"InvalidConfTime");

        public static final LayoutType InvalidConfID = new LayoutType(1418,"InvalidConfID");

        public static final LayoutType NotFoundSuitableMru = new LayoutType(1421,"NotFoundSuitableMru");
        public static final LayoutType NotFoundSuitableGateway = new LayoutType(1422,"NotFoundSuitableGateway");
        public static final LayoutType FailedToConnectMru = new LayoutType(1424,"FailedToConnectMru");
        public static final LayoutType NotAllowDuplicatedName = new LayoutType(1427,"NotAllowDuplicatedName");
        public static final LayoutType NotFoundConfInRedis = new LayoutType(1430,"NotFoundConfInRedis");
        public static final LayoutType NotInLecturerMode = new LayoutType(1431,"NotInLecturerMode");
        public static final LayoutType FailedToMuteAllParticipants = new LayoutType(1433,"FailedToMuteAllParticipants");
        public static final LayoutType FailedToConnectParticipant = new LayoutType(1436,"FailedToConnectParticipant");
        public static final LayoutType FailedToDisconnectParticipant = new LayoutType(1439,"FailedToDisconnectParticipant");
        public static final LayoutType FailedToChangeLayout = new LayoutType(1442,"FailedToChangeLayout");
        public static final LayoutType FailedToSetSubtitle = new LayoutType(1445,"FailedToSetSubtitle");
        public static final LayoutType FailedToMuteParticipantAudio = new LayoutType(1448,"FailedToMuteParticipantAudio");

        public static final LayoutType FailedToDeleteParticipant = new LayoutType(1451,"FailedToDeleteParticipant");
        public static final LayoutType FailedToInviteAvcEndpoint = new LayoutType(1454,"FailedToInviteAvcEndpoint");
        public static final LayoutType FailedToInviteSvcEndpoints = new LayoutType(1455,"FailedToInviteSvcEndpoints");
        public static final LayoutType ConfRoomCompletelyFull = new LayoutType(1456,"ConfRoomCompletelyFull");
        public static final LayoutType TimeoutToGenerateNumericid = new LayoutType(1457,"TimeoutToGenerateNumericid");

        public static final LayoutType NotFoundProfileNamedSvc = new LayoutType(1460,"NotFoundProfileNamedSvc");
        public static final LayoutType FailedToProlongConf = new LayoutType(1463,"FailedToProlongConf");
        public static final LayoutType InvalidMeetingConfrolRequest = new LayoutType(1500,"InvalidMeetingConfrolRequest");

        public static final LayoutType NameInUse = new LayoutType(1600,"NameInUse");
        public static final LayoutType EmptyEndpoingName = new LayoutType(1601,"EmptyEndpoingName");
        public static final LayoutType EmptyEndpointCallMode = new LayoutType(1602,"EmptyEndpointCallMode");
        public static final LayoutType EmptyEndpointSipUsename = new LayoutType(1603,"EmptyEndpointSipUsename");
        public static final LayoutType EmptyEndpointSipPassword = new LayoutType(1604,"EmptyEndpointSipPassword");
        public static final LayoutType EmptyEndpointAddress = new LayoutType(1605,"EmptyEndpointAddress");
        public static final LayoutType InvalidSipUsername = new LayoutType(1606,"InvalidSipUsername");
        public static final LayoutType InvaildIpAddress = new LayoutType(1607,"InvaildIpAddress");
        public static final LayoutType EndpoinNotExist = new LayoutType(1608,"EndpoinNotExist");
        public static final LayoutType E162InUse = new LayoutType(1609,"E162InUse");
        public static final LayoutType EndpointDeviceSnExist = new LayoutType(1610,"EndpointDeviceSnExist");
        public static final LayoutType SipUsernameRegistered = new LayoutType(1611,"SipUsernameRegistered");
        public static final LayoutType EndpointE164Invalid = new LayoutType(1612,"EndpointE164Invalid");
        public static final LayoutType NotFoundEndpointDeviceSn = new LayoutType(1613,"NotFoundEndpointDeviceSn");
        public static final LayoutType NotFoundEndpointProvisionTemplate = new LayoutType(1614,"NotFoundEndpointProvisionTemplate");
        public static final LayoutType DeviceSnExists = new LayoutType(1615,"DeviceSnExists");

        public static final LayoutType CanNotDeleteUserInReservedMeeting = new LayoutType(1700,"CanNotDeleteUserInReservedMeeting");
        public static final LayoutType EmptyUserPassword = new LayoutType(1701,"EmptyUserPassword");
        public static final LayoutType EmptyUsername = new LayoutType(1702,"EmptyUsername");
        public static final LayoutType EmptyUserDisplayName = new LayoutType(1703,"EmptyUserDisplayName");
        public static final LayoutType InvalidUserEmail = new LayoutType(1704,"InvalidUserEmail");
        public static final LayoutType InvalidCellphoneNumber = new LayoutType(1705,"InvalidCellphoneNumber");
        public static final LayoutType OriginalPasswordWrng = new LayoutType(1706,"OriginalPasswordWrng");
        public static final LayoutType DuplicateEmailName = new LayoutType(1707,"DuplicateEmailName");
        public static final LayoutType DuplicateCellphoneNumber = new LayoutType(1708,"DuplicateCellphoneNumber");
        public static final LayoutType DuplicateUsername = new LayoutType(1709,"DuplicateUsername");
        public static final LayoutType InvalidConfRoomMaxCapacity = new LayoutType(1710,"InvalidConfRoomMaxCapacity");
        public static final LayoutType ShouldAssignDepartmentToDepartmentAdministrator = new LayoutType(1711,"ShouldAssignDepartmentToDepartmentAdministrator");
        public static final LayoutType EmptyUserEmail = new LayoutType(1712,"EmptyUserEmail");
        public static final LayoutType EmptyUserCellphoneNumber = new LayoutType(1713,"EmptyUserCellphoneNumber");
        public static final LayoutType NotOrganizationAdministrator = new LayoutType(1714,"NotOrganizationAdministrator");

        public static final LayoutType CompanyNotExist = new LayoutType(1800,"CompanyNotExist");
        public static final LayoutType ShortNameOfCompanyUsed = new LayoutType(1801,"ShortNameOfCompanyUsed");
        public static final LayoutType FullNamOfCompanyUsed = new LayoutType(1802,"FullNamOfCompanyUsed");
        public static final LayoutType CompAnyNotEmpty = new LayoutType(1803,"CompAnyNotEmpty");
        public static final LayoutType EmptyCompanyShortName = new LayoutType(1804,"EmptyCompanyShortName");

        public static final LayoutType AgentInUse = new LayoutType(1900,"AgentInUse");
        public static final LayoutType ShortNameInUse = new LayoutType(1901,"ShortNameInUse");
        public static final LayoutType FullNameInUse = new LayoutType(1902,"FullNameInUse");
        public static final LayoutType AgentNotExist = new LayoutType(1903,"AgentNotExist");
        public static final LayoutType AgentNotEmpty = new LayoutType(1904,"AgentNotEmpty");

        public static final LayoutType ConfRootExpired = new LayoutType(2000,"ConfRootExpired");
        public static final LayoutType NotActived = new LayoutType(2001,"NotActived");
        public static final LayoutType NotFoundSuitableRoom = new LayoutType(2003,"NotFoundSuitableRoom");
        public static final LayoutType NotFoundTemplateOrRoom = new LayoutType(2005,"NotFoundTemplateOrRoom");
        public static final LayoutType ConfRoomInUse = new LayoutType(2006,"ConfRoomInUse");
        public static final LayoutType ConfRoomNumberInUse = new LayoutType(2009,"ConfRoomNumberInUse");

        public static final LayoutType ConfRoomCapacityExceedsLimit = new LayoutType(2012,"ConfRoomCapacityExceedsLimit");
        public static final LayoutType InvalidConfRoomCapacity = new LayoutType(2015,"InvalidConfRoomCapacity");
        public static final LayoutType InvalidConfRoomNumber = new LayoutType(2018,"InvalidConfRoomNumber");
        public static final LayoutType RoomNotExists = new LayoutType(2021,"RoomNotExists");
        public static final LayoutType RoomNotAllowAnonymousCall = new LayoutType(2031,"RoomNotAllowAnonymousCall");
        public static final LayoutType RoomOnlyAllowOwnerActive = new LayoutType(2033,"RoomOnlyAllowOwnerActive");
        public static final LayoutType TrialPeriodExpired = new LayoutType(2035,"TrialPeriodExpired");

        public static final LayoutType CanNotDeleteDepartmentWithSubordinateDepartment = new LayoutType(2100,"CanNotDeleteDepartmentWithSubordinateDepartment");
        public static final LayoutType CanNotDeleteDepartmentWithUsersOrEndpoints = new LayoutType(2101,"CanNotDeleteDepartmentWithUsersOrEndpoints");

        public static final LayoutType InvalidAcsConfiguration = new LayoutType(2200,"InvalidAcsConfiguration");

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
     * Call error codes. The numbers are grouped by range, with 1xxx and 2xxx used in separate
     * blocks.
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

        public static final RecordingState InvalidNumericid = new RecordingState(1001,"InvalidNumericid");
        public static final RecordingState InvalidUsername = new RecordingState(1003,"InvalidUsername");
        public static final RecordingState InvalidUserid = new RecordingState(1005,"InvalidUserid");
        public static final RecordingState InvalidDeviceid = new RecordingState(1007,"InvalidDeviceid");
        public static final RecordingState InvalidEndpoint = new RecordingState(1009,"InvalidEndpoint");

        public static final RecordingState ServerUnlicensed = new RecordingState(2001,"ServerUnlicensed");
        public static final RecordingState NotFoundSuitableMru = new RecordingState(2003,"NotFoundSuitableMru");
        public static final RecordingState NeitherTemplateNorOngoingNorBindedRoom = new RecordingState(2005,"NeitherTemplateNorOngoingNorBindedRoom");
        public static final RecordingState LockTimeout = new RecordingState(2007,"LockTimeout");
        public static final RecordingState TemplateConfWithoutConfroom = new RecordingState(2009,"TemplateConfWithoutConfroom");

        public static final RecordingState RoomExpired = new RecordingState(2011,"RoomExpired");
        public static final RecordingState InvalidPassword = new RecordingState(2015,"InvalidPassword");
        public static final RecordingState NoTimeSpaceToActivateRoom = new RecordingState(2017,"NoTimeSpaceToActivateRoom");

        public static final RecordingState ConfPortCountUsedUp = new RecordingState(2023,"ConfPortCountUsedUp");
        public static final RecordingState OrgPortCountUsedUP = new RecordingState(2024,"OrgPortCountUsedUP");
        public static final RecordingState HaishedPortCountUsedUp = new RecordingState(2025,"HaishedPortCountUsedUp");
        public static final RecordingState HaishenGatewayAudioPortCountUsedUp = new RecordingState(2027,"HaishenGatewayAudioPortCountUsedUp");
        public static final RecordingState HaishenGatewayVideoPortCountUsedUp = new RecordingState(2029,"HaishenGatewayVideoPortCountUsedUp");
        public static final RecordingState OnlyRoomOwnerCanActivatyRoom = new RecordingState(2031,"OnlyRoomOwnerCanActivatyRoom");
        public static final RecordingState NotAllowAnonymousParty = new RecordingState(2033,"NotAllowAnonymousParty");

        public static final RecordingState TrialOrgExpired = new RecordingState(2035,"TrialOrgExpired");

        public static CallError fromInt(int value)
        {
            for (int i = 0; i < values.size(); i++)
                if (values.elementAt(i).mValue == value)
                    return (values.elementAt(i));

            throw new RuntimeException("CallError not found ["+value+"]");
        }
        public String toString() { return this.mStringValue; }
    }

    class LocateError
    {
        protected final int mValue;
        private final String mStringValue;
        /**
         * Must precede the constant declarations because of the textual order of static
         * initialisation.
         */
        private static Vector<LocateError> values = new Vector<LocateError>();

        private LocateError(int value, String stringValue)
        {
            mValue = value;
            values.addElement(this);
            mStringValue = stringValue;
        }

        public static final RecordingState FailedToReadBody = new RecordingState(10000,"FailedToReadBody");
        public static final RecordingState FailedToParseBody = new RecordingState(10001,"FailedToParseBody");
        public static final RecordingState LocationTimeout = new RecordingState(10002,"LocationTimeout");

        public static final RecordingState ErrorInfoGeneral = new RecordingState(10003,"ErrorInfoGeneral");
        public static final RecordingState ErrorInfoBadFormat = new RecordingState(10004,"ErrorInfoBadFormat");
        public static final RecordingState Unexpected = new RecordingState(10005,"Unexpected");
        public static final RecordingState FailedToLocateClient = new RecordingState(10006,"FailedToLocateClient");
        public static final RecordingState FailedToLocateZone = new RecordingState(10007,"FailedToLocateZone");

        public static final RecordingState NoLocationDomain = new RecordingState(10008,"NoLocationDomain");
        public static final RecordingState ErrorLocationRequest = new RecordingState(10009,"ErrorLocationRequest");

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
     * Network and bandwidth warnings, carried by the Warning class below.
     */
    class EVWarn
    {
        protected final int mValue;
        private final String mStringValue;
        /**
         * Must stay above the constants so the constructor can append to it during class
         * initialisation.
         */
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
         * Returns the registered instance, so callers may compare results with == against the
         * constants. A number outside 0 to 3 throws.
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
     * Page selector for a layout request: 0 keeps the current page, 1 moves back and 2 moves
     * forward.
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

        public static final LayoutPage typeCurrent = new LayoutPage(0,"Current");
        public static final LayoutPage typePrev = new LayoutPage(1,"Prev");
        public static final LayoutPage typeNext = new LayoutPage(2,"Next");

        /**
         * Exposes the raw number for passing to the engine; fromInt maps it back.
         */
        public int value()
        {
            return mValue;
        }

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
     * Layout choices. Auto uses -1, so it is the only negative value, and the other numbers are
     * not contiguous.
     */
    class LayoutType
    {
        protected final int mValue;
        private final String mStringValue;
        /**
         * Must be declared before the constants; each constant's constructor appends to it during
         * class initialisation.
         */
        private static Vector<LayoutType> values = new Vector<LayoutType>();

        private LayoutType(int value, String stringValue)
        {
            mValue = value;
            values.addElement(this);
            mStringValue = stringValue;
        }

        /**
         * Sentinel for letting the engine choose the layout. fromInt(-1) returns this same
         * instance.
         */
        public static final LayoutType typeAuto = new LayoutType(-1,"Auto");
        public static final LayoutType type1 = new LayoutType(101,"1");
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

        public int value()
        {
            return mValue;
        }

        /**
         * Because each number appears once, every value the engine reports maps back to exactly
         * one constant. Numbers without a constant throw instead of falling back to typeAuto.
         */
        public static LayoutType fromInt(int value)
        {
            for (int i = 0; i < values.size(); i++)
                if (values.elementAt(i).mValue == value)
                    return (values.elementAt(i));

            throw new RuntimeException("LayoutType not found ["+value+"]");
        }
        /**
         * Returns the short label, for example "2H" or "9_1IN_8OUT", not the numeric value.
         */
        public String toString() { return this.mStringValue; }
    }

    /**
     * Layout mode for requests and indications. In LayoutIndication, mode and settingMode both use
     * this type.
     */
    class LayoutMode
    {
        protected final int mValue;
        private final String mStringValue;
        /**
         * Must precede the constants because of static initialisation order.
         */
        private static Vector<LayoutMode> values = new Vector<LayoutMode>();

        private LayoutMode(int value, String stringValue)
        {
            mValue = value;
            values.addElement(this);
            mStringValue = stringValue;
        }

        /**
         * Not declared final, so the field can be reassigned. fromInt still returns the instance
         * that was registered at class load.
         */
        public static LayoutMode AutoMode = new LayoutMode(0, "AutoMode");
        public static LayoutMode GalleryMode = new LayoutMode(1, "GalleryMode");
        public static LayoutMode SpeakerMode = new LayoutMode(2, "SpeakerMode");
        public static LayoutMode SpecifiedMode = new LayoutMode(3, "SpecifiedMode");

        public int value()
        {
            return mValue;
        }

        /**
         * Looks up only instances created through the constructor, so a reassigned static field is
         * never what this method returns.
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

    class DeviceType
    {
        protected final int mValue;
        private final String mStringValue;
        /**
         * Must precede the constants because of static initialisation order.
         */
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
     * Log levels ordered by severity, from Debug at 0 to Fatal at 4.
     */
    class LogLevel
    {
        protected final int mValue;
        private final String mStringValue;
        /**
         * Must precede the constants because of static initialisation order.
         */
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
     * Says which domain an EVError code belongs to, so the code in EVError is read against that
     * domain.
     */
    class EVErrorType
    {
        protected final int mValue;
        private final String mStringValue;
        /**
         * Must precede the constants because of static initialisation order.
         */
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
        /**
         * Fallback category for errors that fit none of the other domains.
         */
        public static EVErrorType Unknown = new EVErrorType(5,"Unknown");

        public int value()
        {
            return mValue;
        }

        public static EVErrorType fromInt(int value)
        {
            for (int i = 0; i < values.size(); i++)
                if (values.elementAt(i).mValue == value)
                    return (values.elementAt(i));

            throw new RuntimeException("EVErrorType not found ["+value+"]");
        }
        public String toString() { return this.mStringValue; }
    }

    class StreamDir
    {
        protected final int mValue;
        private final String mStringValue;
        /**
         * Must precede the constants because of static initialisation order.
         */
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

        public static StreamDir fromInt(int value)
        {
            for (int i = 0; i < values.size(); i++)
                if (values.elementAt(i).mValue == value)
                    return (values.elementAt(i));

            throw new RuntimeException("StreamDir not found ["+value+"]");
        }
        public String toString() { return this.mStringValue; }
    }

    class StreamType
    {
        protected final int mValue;
        private final String mStringValue;
        /**
         * Must precede the constants because of static initialisation order.
         */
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
     * Mutable width and height pair. It uses value equality, so two instances with the same
     * dimensions are equal and hash alike.
     */
    class VideoSize {
        public int width;
        public int height;

        /**
         * The zero size, which isValid rejects; it marks an unknown resolution.
         */
        public static final VideoSize VIDEO_SIZE_UNKNOWN = new VideoSize(0, 0);
        public static final VideoSize VIDEO_SIZE_QCIF = new VideoSize(176, 144);
        public static final VideoSize VIDEO_SIZE_CIF = new VideoSize(352, 288);
        public static final VideoSize VIDEO_SIZE_QVGA = new VideoSize(320, 240);
        public static final VideoSize VIDEO_SIZE_HVGA = new VideoSize(320, 480);
        public static final VideoSize VIDEO_SIZE_VGA = new VideoSize(640, 480);
        public static final VideoSize VIDEO_SIZE_720P = new VideoSize(1280, 720);
        public static final VideoSize VIDEO_SIZE_1020P = new VideoSize(1920, 1080);

        /**
         * Leaves both dimensions at 0, so a default instance is equal to VIDEO_SIZE_UNKNOWN.
         */
        public VideoSize() {
        }

        public VideoSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        /**
         * Both dimensions must be positive; a zero or negative side fails the check.
         */
        public boolean isValid() {
            return width > 0 && height > 0;
        }


        /**
         * Mixes height first and then width. For 640x480: 31*(31*1+480)+640 = 31*511+640 = 16481.
         * It stays consistent with equals because both use only these two fields.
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
         * VideoSize, even with the same dimensions.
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
            if (height != other.height)
                return false;
            if (width != other.width)
                return false;
            return true;
        }


        /**
         * Formats as width "x" height, for example "1280x720".
         */
        @Override
        public String toString() {
            return width + "x" + height;
        }

    }

    class EVSurfaceType
    {
        protected final int mValue;
        private final String mStringValue;
        /**
         * Must precede the constants because of static initialisation order.
         */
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

        public static EVSurfaceType fromInt(int value)
        {
            for (int i = 0; i < values.size(); i++)
                if (values.elementAt(i).mValue == value)
                    return (values.elementAt(i));

            throw new RuntimeException("EVSurfaceType not found ["+value+"]");
        }
        public String toString() { return this.mStringValue; }
    }

    class WindowType
    {
        protected final int mValue;
        private final String mStringValue;
        /**
         * Must precede the constants because of static initialisation order.
         */
        private static Vector<WindowType> values = new Vector<WindowType>();

        private WindowType(int value, String stringValue)
        {
            mValue = value;
            values.addElement(this);
            mStringValue = stringValue;
        }

        /**
         * The numbers here are the argument space for getSurfaceType and the various set-window
         * calls.
         */
        public static WindowType LocalVideoWindow = new WindowType(0,"LocalVideoWindow");
        public static WindowType RemoteVideoWindow = new WindowType(1,"RemoteVideoWindow");
        public static WindowType LocalContentWindow = new WindowType(2,"LocalContentWindow");
        public static WindowType RemoteContentWindow = new WindowType(3,"RemoteContentWindow");
        public static WindowType PreviewVideoWindow = new WindowType(4,"PreviewVideoWindow");

        public int value()
        {
            return mValue;
        }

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
     * Pairs a warning code with a free-text message; either one can be null.
     */
    class Warning
    {
        public EVWarn code;
        public String msg;

        public Warning(EVWarn code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        @Override
        public String toString() {
            return "Warning{" +
                    "code=" + code +
                    ", msg='" + msg + '\'' +
                    '}';
        }
    }

    /**
     * Settings for scrolling overlay text. The numeric fields are passed through unchanged, and
     * this class checks no range.
     */
    class MessageOverlay
    {
        public boolean enable;
        public String content;
        public int displayRepetitions;
        public int displaySpeed;
        public int verticalBorder;
        public int transparency;
        public int fontSize;
        public String foregroundColor;
        public String backgroundColor;

        /**
         * Leaves enable false, the numbers at 0 and the strings null.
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
     * Recording state together with a live flag; the no-argument constructor leaves states null.
     */
    class RecordingInfo
    {
        public RecordingState states;
        public boolean live;

        public RecordingInfo() {
        }

        public RecordingInfo(RecordingState states, boolean live) {
            this.states = states;
            this.live = live;
        }
    }

    /**
     * Current content sharing state. dir and type are null when built with the no-argument
     * constructor.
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
     * Details of the current call. err is null when built with the no-argument constructor.
     */
    class CallInfo
    {
        public boolean isAudioOnly;
        public boolean contentEnabled;
        public String peer;
        public String conferenceNumber;
        public String password;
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
         * The output includes the password field exactly as stored.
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
     * Per-stream statistics as returned by getStats. The direction and type fields use the shared
     * enums above.
     */
    class StreamStats
    {
        public StreamType type;
        public StreamDir dir;
        public String payloadType;
        public float negoBandwidth;
        public float realBandwidth;
        public long cumPacket;
        public float fps;
        /**
         * May be VIDEO_SIZE_UNKNOWN or null. Use isValid before dividing by width or height.
         */
        public VideoSize resolution;
        public long cumPacketLoss;
        /**
         * Stored next to the cumulative counts, cumPacket and cumPacketLoss. This class keeps the
         * two independent and does not recompute one from the other.
         */
        public float packetLossRate;
        public boolean isEncrypted;
        public int ssrc;
        public String name;

        public StreamStats() {
        }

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
     * Layout state reported by the engine. sites lists the participants shown and may be null when
     * built with the no-argument constructor.
     */
    class LayoutIndication
    {
        public LayoutMode mode;
        public LayoutMode settingMode;
        public LayoutType type;
        public boolean modeSettable;
        public String speakerName;
        /**
         * Stored separately from speakerName; the class does not check it against the sites list.
         */
        public int speakerIndex;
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
     * One participant cell in a layout. window is the integer slot that Site and
     * LayoutRequest.windows share.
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
     * Argument for setLayout. The no-argument constructor leaves every field null, so set the
     * fields the engine needs before sending.
     */
    class LayoutRequest
    {
        public LayoutMode mode;
        public LayoutType maxMode;
        public LayoutPage page;
        public VideoSize maxVSize;
        /**
         * Window slot numbers as integers, the same numbering as Site.window.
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
     * An error with its domain, a raw code, a message and optional string arguments. The code is
     * an int rather than one of the typed constants, so it is read according to type.
     */
    class EVError
    {
        public EVErrorType type;
        public int code;
        public String msg;
        public ArrayList<String> arg;

        public EVError() {
        }

        public EVError(EVErrorType type, int code, String msg, ArrayList<String> arg) {
            this.type = type;
            this.code = code;
            this.msg = msg;
            this.arg = arg;
        }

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
     * Account details for the logged-in user, as returned by getUserInfo.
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
        public String token;
        public String doradoVersion;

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
         * The output includes the token field exactly as stored.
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
