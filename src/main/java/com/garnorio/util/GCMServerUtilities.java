/*
 * A final class that declares no fields, constructors or methods.
 */
package com.garnorio.util;

public final class GCMServerUtilities {
}
