// Stand-in for the Facebook share SDK's ShareContent (com.facebook.share.model): what is shared.
package com.facebook.share.model;

public abstract class ShareContent {
}
