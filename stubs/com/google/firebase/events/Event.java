// Stands in for the Firebase components' Event.
package com.google.firebase.events;

public class Event {}
