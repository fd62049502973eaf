// Stand-in for Fabric's Kit (outside code not served here): a kit Fabric keeps.
package io.fabric.sdk.android;

public abstract class Kit {
}
