package com.tnkfactory.ad.cpp

/**
 * Listener of a host app for the point-store screens. The code calls none of its members yet.
 */
interface CppAdViewListener
