package lanronix.im.aidl;

// The IM service's calls, made through ImserviceHelp.
interface ImAidlService {
    // signs the current user in to the IM relay
    void im_connect(String appVersion);
    // drops a relative from the "new friends" rows (the family member was removed)
    void db_delNewFriend(long uid);
}
