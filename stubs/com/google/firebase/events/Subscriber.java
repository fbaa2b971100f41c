// Stands in for the Firebase components' Subscriber: subscribe() subscribes to data-collection changes.
package com.google.firebase.events;

public interface Subscriber {

  void subscribe();

}
