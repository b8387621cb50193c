package com.yc.material;

/** Application-specific resources. */
public final class R {
  private R() {} // prevents instantiation

  public static final class drawable {
    private drawable() {} // prevents instantiation

    public static int icon = 2131165371;
  }

  public static final class string {
    private string() {} // prevents instantiation

    public static int app_name = 2131623964;
    public static int dcloud_permission_write_external_storage_message = 2131624185;
  }

  public static final class style {
    private style() {} // prevents instantiation

    public static int DCloudActivityTheme = 2131689636;
    public static int DCloudTranslucentTheme = 2131689639;
  }
}
