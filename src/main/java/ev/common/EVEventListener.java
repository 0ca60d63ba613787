/*
 * Defines every event the engine reports, each as an empty method, so a subclass overrides only
 * the events it cares about and inherits no-ops for the rest. Instances are registered through the
 * engine's addEventListener, and the engine's dispatch methods pass each event on to every
 * registered instance. Payloads are the engine's nested types, such as CallInfo for incoming,
 * connected, ended and joined calls. Plain values carry network state and quality, participant
 * count and the conference-end figure.
 */
package ev.common;

public class EVEventListener {
    public void onError(EVEngine.EVError error)
    {
    	
    }
    
    public void onNetworkState(boolean reachable)
    {
    	
    }
    
    public void onNetworkQuality(float quality)
    {
    	
    }
    
    public void onLoginSucceed(EVEngine.UserInfo userinfo)
    {
    	
    }
    
    public void onProvision(boolean success)
    {
    	
    }
    
    public void onRegister(boolean success)
    {
    	
    }

    public void onCallIncoming(EVEngine.CallInfo callInfo)
    {
    	
    }
    
    public void onCallConnected(EVEngine.CallInfo callInfo)
    {
    	
    }
    
    public void onCallEnd(EVEngine.CallInfo callInfo)
    {
    	
    }
    
    public void onContent(EVEngine.ContentInfo contentInfo)
    {
    	
    }
    
    public void onDownloadUserImageComplete(String userImage)
    {
    	
    }
    
    public void onUploadUserImageComplete(String logUrl)
    {
    	
    }
    
    public void onLayoutIndication(EVEngine.LayoutIndication layout)
    {
    	
    }
    
    public void onLayoutSiteIndication(EVEngine.Site site)
    {
    	
    }
    
    public void onLayoutSpeakerIndication(EVEngine.LayoutSpeakerIndication indication)
    {
    	
    }
    
    /**
     * Carries no payload; the only information is that the event fired.
     */
    public void onMuteSpeakingDetected()
    {
    	
    }
    
    public void onJoinConferenceIndication(EVEngine.CallInfo callInfo)
    {
   	
    }
    
    public void onConferenceEndIndication(int leftingtime)
    {
    	
    }
    
    public void onRecordingIndication(EVEngine.RecordingInfo recordingInfo)
    {
    	
    }
    
    public void onMessageOverlay(EVEngine.MessageOverlay msgOverlay)
    {
    	
    }
    
    public void onWarnMessage(EVEngine.Warning warnMessage)
    {
    	
    } 
 
    public void onParticipant(int number)
    {
    	
    } 
}
