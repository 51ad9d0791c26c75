package lanronix.im.aidl;

// The IM service's calls, made through ImserviceHelp.
interface ImAidlService {
    // signs the current user in to the IM relay
    void im_connect(String appVersion);
}
