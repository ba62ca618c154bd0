/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.renvilio.smartcampusnavigator

class StudentModelExternalSyntheticBackport0 {
}
