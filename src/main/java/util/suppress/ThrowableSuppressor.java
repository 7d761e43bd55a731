/*
 * Overrides Kotlin's addSuppressed hook. When the running SDK version is 19 or higher, or cannot
 * be determined, the exception is attached with Throwable.addSuppressed; otherwise the superclass
 * version is used. The SDK version is read once, by reflection on
 * android.os.Build$VERSION.SDK_INT, in SdkVersion's static initializer.
 */
package util.suppress;

import kotlin.internal.PlatformImplementations;
import kotlin.jvm.internal.Intrinsics;

public abstract class ThrowableSuppressor extends PlatformImplementations {
   private final boolean isApiAtLeast(int api) {
      Integer sdkInt = SdkVersion.sdkInt;
      // an unknown SDK version counts as new enough
      return sdkInt == null || sdkInt >= api;
   }

   @Override
   public void addSuppressed(Throwable cause, Throwable exception) {
      Intrinsics.checkNotNullParameter(cause, "cause");
      Intrinsics.checkNotNullParameter(exception, "exception");
      if (this.isApiAtLeast(19)) {
         cause.addSuppressed(exception);
      } else {
         super.addSuppressed(cause, exception);
      }

   }

   public static final class SdkVersion {
      public static final SdkVersion INSTANCE = new SdkVersion();
      public static final Integer sdkInt;

      static {
         Integer sdk;
         try {
            // Because the class is looked up by name, any failure, such as the class being absent,
            // lands in the catch and leaves sdk null. A field value that is not an Integer also
            // leaves sdk null.
            Class cls = Class.forName("android.os.Build$VERSION");
            Object value = cls.getField("SDK_INT").get((Object)null);
            if (value instanceof Integer) {
               sdk = (Integer)value;
            } else {
               sdk = null;
            }
         } catch (Throwable e) {
            sdk = null;
         }

         // only a positive version is taken as known
         sdkInt = sdk != null && sdk > 0 ? sdk : null;
      }
   }
}
