// Stand-in for the TopOn ad SDK's ad info (not served): no ad network, so nothing to describe.
package com.anythink.core.api;

public class ATAdInfo {
}
