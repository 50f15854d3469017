// Stand-in for what a phone does around the app and Robolectric leaves out: it creates the
// manifest's content providers (Android does so as the app's process starts), reports a network
// with internet access, keeps the public Downloads folder inside the external storage, and lets
// Retrofit see Android's VM, so that it answers on the main thread as on a phone. PhoneHost and
// the tests call boot() first.
package com.zaldanix.gbu_timetables.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Environment;

import androidx.test.core.app.ApplicationProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

public final class Phone {
  private Phone() {
  }

  public static void boot() throws Exception {
    String vm = System.getProperty("java.vm.name");
    System.setProperty("java.vm.name", "Dalvik");
    Class.forName("retrofit2.Platform", true, Phone.class.getClassLoader());
    System.setProperty("java.vm.name", vm);
    Context context = ApplicationProvider.getApplicationContext();
    for (ProviderInfo provider : context.getPackageManager()
        .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
      Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
    }
    ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
    NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
  }
}
