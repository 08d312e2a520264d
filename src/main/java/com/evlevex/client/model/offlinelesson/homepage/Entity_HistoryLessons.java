package com.evlevex.client.model.offlinelesson.homepage;

/**
 * Earlier lesson listed on the offline-lesson home page (history_lessons); no field of it is read.
 */
public class Entity_HistoryLessons {
}
