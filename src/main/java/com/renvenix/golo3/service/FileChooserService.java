package com.renvenix.golo3.service;

/**
 * Key of the event bus (EventManager) on which picked files and chosen apps are announced.
 */
public interface FileChooserService {
}
