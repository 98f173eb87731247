package com.briletro.sdk.reward;

public final class R {

  /**
   * {@code String} resources.
   */
  public static final class string {

    /**
     * <p>Value: {@code @string/app_name}</p>
     */
    public static final int app_name = 2131361964;
  }
}
