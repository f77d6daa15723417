// Stand-in for the Facebook SDK's Graph API response (com.facebook.GraphResponse): the stand-in GraphRequest
// hands its answer over as the JSON object, so this carries nothing more.
package com.facebook;

public class GraphResponse {
}
