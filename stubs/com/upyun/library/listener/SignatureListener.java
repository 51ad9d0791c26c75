// Stand-in for the UpYun Android SDK (com.upyun.library): signs an upload's policy.
package com.upyun.library.listener;

public interface SignatureListener {
    String getSignature(String raw);
}
