/*
 * Text to speak plus a type code; TimeTickerReceiver fills both and queues the request on
 * TtsPlayer.
 */
package com.apps.read.client.info;

public final class TtsRequest {
  public String text;
  public int type = 0;
}
