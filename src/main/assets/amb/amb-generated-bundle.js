(function () {
  if (window.amb) { return; }
  var nextId = 0;
  var callbacks = {};
  window.amb = {
    call: function (pluginName, apiName, args, onSuccess, onFail, onCustom) {
      var callbackId = "amb-" + (++nextId);
      callbacks[callbackId] = { success: onSuccess, fail: onFail, custom: onCustom };
      window.AMBBridge.handleMessage(JSON.stringify({
        callerIdentifier: window.location.href,
        authToken: "AUTH_TOKEN",
        pluginName: pluginName,
        apiName: apiName,
        callbackId: callbackId,
        args: args || {}
      }));
      return callbackId;
    },
    executeCallback: function (callbackId, callbackType, data, keepAlive) {
      var entry = callbacks[callbackId];
      if (!entry) { return; }
      if (!keepAlive) { delete callbacks[callbackId]; }
      var fn = entry[callbackType];
      if (fn) { fn(data); }
    }
  };
})();
