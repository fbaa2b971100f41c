package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

/**
 * Abstract specialisation of AdLoadCallback over RewardedAd. RewardedAdLoadTask takes it as its
 * callback.
 */
public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {}
