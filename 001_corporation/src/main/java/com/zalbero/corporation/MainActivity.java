/*
 * Main activity that adds nothing to Capacitor's BridgeActivity.
 */
package com.zalbero.corporation;

import com.getcapacitor.BridgeActivity;

/**
 * Empty body, so every inherited default applies unchanged.
 */
public class MainActivity extends BridgeActivity {}
