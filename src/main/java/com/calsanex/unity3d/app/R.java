package com.calsanex.unity3d.app;

public final class R {
  private R() {}

  public static final class id {
    public static final int unitySurfaceView = 2131166028;
    private id() {}
  }

  public static final class string {
    public static final int FreeformWindowOrientation_landscape = 2131492864;
    
    public static final int FreeformWindowOrientation_portrait = 2131492865;
    
    public static final int FreeformWindowSize_maximize = 2131492866;
    
    public static final int FreeformWindowSize_phone = 2131492867;
    
    public static final int FreeformWindowSize_tablet = 2131492868;
    
    public static final int game_view_content_description = 2131492909;
    private string() {}
  }

  public static final class style {
    public static final int BaseUnityTheme = 2131558562;
    
    public static final int UnityThemeSelector = 2131558688;
    
    public static final int UnityThemeSelector_Translucent = 2131558689;
    private style() {}
  }
}
