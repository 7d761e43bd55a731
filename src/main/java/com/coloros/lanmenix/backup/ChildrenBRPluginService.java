/*
 * Exposes the inherited BRPluginService behaviour unchanged and adds no members.
 */
package com.coloros.lanmenix.backup;

import com.oplus.backup.sdk.component.BRPluginService;

public final class ChildrenBRPluginService extends BRPluginService {
}
