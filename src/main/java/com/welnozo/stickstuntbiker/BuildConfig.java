package com.welnozo.stickstuntbiker;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
