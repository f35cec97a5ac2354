/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package com.qualanix.artbook.inapp;

public final class SRSubscriptionModel$$ExternalSyntheticBackport0 {
}
