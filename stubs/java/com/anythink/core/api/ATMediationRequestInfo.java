// Stand-in for the TopOn ad SDK's default mediation request (not served).
package com.anythink.core.api;

public class ATMediationRequestInfo {
}
