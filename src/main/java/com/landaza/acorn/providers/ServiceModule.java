/*
 * Builds a new InputSuspender on each call, which CoreServiceFactory then hands out.
 */
package com.landaza.acorn.providers;

import com.landaza.acorn.core.InputSuspender;

public class ServiceModule {
  static InputSuspender createInputSuspender() {
    return new InputSuspender();
  }
}
