/*
 * Stand-in for easywsdl's com.easywsdl.exksoap2.ws_specifications.profile.WS_Profile (easywsdl is
 * not served by a registry): the WS-* options of a call. The generated code passes a default
 * profile, which adds nothing to the request.
 */
package com.easywsdl.exksoap2.ws_specifications.profile;

public class WS_Profile {
}
